/*
 * Shows notifications in a RecyclerView, each with a profile picture and one text line: the sender
 * name followed by the message. onBindViewHolder picks the picture address and styles the message
 * part of the line. The ButterKnife-bound ViewHolder opens a different screen on tap, depending on
 * the notification type. The list passed to the constructor is stored as is, so the adapter reads
 * the caller's list.
 */
package com.tordania.becomeaguard.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.BookingDetailActivity;
import com.tordania.becomeaguard.activities.StatusActivity;
import com.tordania.becomeaguard.model.Notification;
import com.tordania.becomeaguard.utils.AppGlobal;
import com.tordania.becomeaguard.utils.CustomTypefaceSpan;
import com.tordania.becomeaguard.utils.DataNames;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    /**
     * The empty list set here is replaced in the constructor by the caller's list.
     */
    private List<Notification> notifications=new ArrayList<>();
    private Context mContext;

    public NotificationAdapter(Context mContext, List<Notification> notifications) {
        this.mContext = mContext;
        this.notifications = notifications;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_notification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
       if(notifications.get(position).profile_pic.contains("http://") || notifications.get(position).profile_pic.contains("https://"))
        holder.sdvProfile.setImageURI(Uri.parse(notifications.get(position).profile_pic));
       else
           holder.sdvProfile.setImageURI(Uri.parse(DataNames.IMAGE_URL+notifications.get(position).profile_pic+"/80/80"));

        // The line is the name, one space, then the message, and start is the name length, so both
        // spans cover the space and the message. For name "Ann" and msg "booked" the text is "Ann
        // booked", start is 3, and the spans cover indices 3 to 10. "Ann" keeps the holder's
        // semi-bold face and default color.
        SpannableString spannableString=new SpannableString(notifications.get(position).name+" "+notifications.get(position).msg);
        int start=notifications.get(position).name.length();
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.hint_color)),start,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new CustomTypefaceSpan("",AppGlobal.regular),start,spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
     holder.tvUserName.setText(spannableString);
    }
    @Override
    public int getItemCount() {
        return notifications.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.sdvProfile)
        SimpleDraweeView sdvProfile;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The semi-bold face applies to the whole text view. The regular-face span set at bind
            // time overrides it only for the message part.
            tvUserName.setTypeface(AppGlobal.semi_bold);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    // The type is compared as a string. "7" and "8" open StatusActivity with
                    // approve "1" and "2". "1" opens booking details with book_guard_id, and any
                    // other type uses book_guard_details_id. The position is read at tap time, so
                    // the row shown now is used.
                    switch (notifications.get(getAdapterPosition()).type){
                        case "7":
                            intent=new Intent(mContext, StatusActivity.class).putExtra("isNotification",1).putExtra("approve","1");
                            break;
                        case "8":
                            intent=new Intent(mContext, StatusActivity.class).putExtra("isNotification",1).putExtra("approve","2");
                            break;
                        case "1":
                            intent=new Intent(mContext, BookingDetailActivity.class)
                                    .putExtra("book_guard_details_id",notifications.get(getAdapterPosition()).book_guard_id);
                            break;
                        default:
                            intent=new Intent(mContext, BookingDetailActivity.class)
                                    .putExtra("book_guard_details_id",notifications.get(getAdapterPosition()).book_guard_details_id);
                            break;
                    }
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
