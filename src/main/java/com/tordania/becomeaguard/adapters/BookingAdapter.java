/*
 * Shows a list of bookings, one row per Datum, with the customer's picture, name, address and a
 * line joining start date, start time and whether the booking recurs. Picture URLs are used
 * directly when they point at the Facebook graph host and otherwise are built from the image
 * server base plus a size suffix. Tapping a row opens BookingDetailActivity with that booking's
 * book_guard_details_id as an extra, looked up from the list at the time of the tap.
 */
package com.tordania.becomeaguard.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.BookingDetailActivity;
import com.tordania.becomeaguard.model.Datum;
import com.tordania.becomeaguard.utils.AppGlobal;
import com.tordania.becomeaguard.utils.DataNames;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class BookingAdapter extends RecyclerView.Adapter<BookingAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The empty list is replaced by the constructor's argument, so the adapter always shows the
     * caller's list.
     */
    private List<Datum> data = new ArrayList<>();

    public BookingAdapter(Context mContext, List<Datum> dataList) {
        this.mContext = mContext;
        this.data= dataList;
    }

    @Override

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_booking, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The blank profile picture shows while the real image loads or when it fails.
        holder.sdvProfile.getHierarchy().setPlaceholderImage(ContextCompat.getDrawable(mContext, R.drawable.com_facebook_profile_picture_blank_square));
        // Graph URLs are absolute and used as is; any other value is a path on the image server,
        // so "abc.jpg" becomes IMAGE_URL + "abc.jpg/80/80", asking for an 80 by 80 image.
        if (data.get(position).profile_pic.contains("http://graph.facebook.com/")) {
            holder.sdvProfile.setImageURI(Uri.parse(data.get(position).profile_pic));
        } else {
            holder.sdvProfile.setImageURI(Uri.parse(new StringBuilder().append(DataNames.IMAGE_URL).append(data.get(position).profile_pic).append("/80/80").toString()));
        }
        holder.tvUserName.setText(data.get(position).name);
        holder.tvService.setText(data.get(position).address);
        String recurrence = "";
        // Only the exact string "0" counts as a one-off booking shown as "Once"; any other value
        // shows the rec string resource.
        if(data.get(position).reccurring_event.equals("0")){
            recurrence="Once";
        }else{
            recurrence = mContext.getString(R.string.rec);
        }
        // Builds a line such as "<date> · <time> · Once" from the start date, start time and the
        // recurrence text chosen above.
        holder.tvBooking.setText(new StringBuilder().append(data.get(position).actual_start_date1).append(" · ").append(data.get(position).actual_start_time1).append(" · ").append(recurrence).toString());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdvProfile)
        SimpleDraweeView sdvProfile;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvService)
        TextView tvService;
        @BindView(R.id.tvBook)
        TextView tvBook;
        @BindView(R.id.tvBooking)
        TextView tvBooking;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Fonts are set once per holder, not per bind, since they never change with the data.
            tvUserName.setTypeface(AppGlobal.regular);
            tvService.setTypeface(AppGlobal.regular);
            tvBook.setTypeface(AppGlobal.semi_bold);
            tvBooking.setTypeface(AppGlobal.regular);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the extra matches the row as
                    // currently laid out rather than when it was bound.
                    mContext.startActivity(new Intent(mContext, BookingDetailActivity.class).putExtra("book_guard_details_id", data.get(getLayoutPosition()).book_guard_details_id));
                }
            });
        }
    }
}
