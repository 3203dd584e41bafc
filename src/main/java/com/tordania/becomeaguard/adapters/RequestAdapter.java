/*
 * Lists booking requests (Datum items) in a RecyclerView, showing each requester's name, photo,
 * address and start date and time. Each row can be opened, accepted or declined. ViewHolder sets
 * its click handlers once and reads the row's current adapter position at click time. Accepting
 * goes through showDialog and declining through a confirmation alert; both end in acceptRejectApi,
 * which posts the booking id with a status and a flag code. After a successful response, the row
 * is removed from the list once the user dismisses the success dialog.
 */
package com.tordania.becomeaguard.adapters;

import android.content.Context;
import android.content.DialogInterface;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.BookingDetailActivity;
import com.tordania.becomeaguard.model.Datum;
import com.tordania.becomeaguard.model.PojoSuccess;
import com.tordania.becomeaguard.retrofit.RestClient;
import com.tordania.becomeaguard.utils.AppGlobal;
import com.tordania.becomeaguard.utils.ConnectionDetector;
import com.tordania.becomeaguard.utils.DataNames;
import com.tordania.becomeaguard.utils.GeneralFunctions;
import com.tordania.becomeaguard.utils.ProgressBarDialog;
import com.tordania.becomeaguard.utils.StaticFunction;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestAdapter extends RecyclerView.Adapter<RequestAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's own list, held by reference.
     * Removals made here therefore also change the caller's list.
     */
    private List<Datum> data = new ArrayList<>();

    public RequestAdapter(Context mContext, List<Datum> data) {
        this.mContext = mContext;
        this.data = data;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_request_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Datum pojo = data.get(position);

        holder.tvUserName.setText(pojo.name);


        // Values holding a full http or https URL are loaded as they are. Any other value is
        // treated as an image name and becomes DataNames.IMAGE_URL + name + "/80/80", so "abc.jpg"
        // loads IMAGE_URL + "abc.jpg/80/80". profile_pic must not be null, because contains is
        // called on it.
        if(pojo.profile_pic.contains("http://") || pojo.profile_pic.contains("https://"))
            holder.sdvProfile.setImageURI(Uri.parse(pojo.profile_pic));
        else {

            holder.sdvProfile.setImageURI(Uri.parse(DataNames.IMAGE_URL + pojo.profile_pic + "/80/80"));
        }

        holder.tvAddress.setText(pojo.address);

        // Joins the start date and start time with a middle dot. tvRequest is never set here, so
        // it keeps whatever text the layout gives it.
        String date = pojo.booking_start_date + " · " + pojo.booking_start_time;
        holder.tvDate.setText(date);

    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Sends an accept or decline for one booking. The callers use status "1" with flag "1" (dialog
     * Yes), status "1" with flag "2" (dialog No) and status "2" with flag "2" (decline). Without a
     * connection it only shows the no-internet dialog and sends nothing. Otherwise a progress
     * dialog is shown, and both callbacks dismiss it before doing anything else.
     */
    private void acceptRejectApi(String status, String bookGuardId, final int adapterPosition, String flag) {
        ConnectionDetector detector = new ConnectionDetector(mContext);
        if (detector.isConnectingToInternet()) {
            ProgressBarDialog.showProgressBar(mContext);

            HashMap<String, String> params = new HashMap<>();
            params.put("status", "" + status);
            params.put("book_guard_id", bookGuardId);
            params.put("flag", flag);
            params.put("access_token", StaticFunction.getAccessToken(mContext));
            // enqueue returns at once. Retrofit delivers the callbacks on the Android main thread,
            // so they may touch the adapter directly.
            RestClient.getModalApiService().acceptRejectBooking(params).enqueue(new Callback<PojoSuccess>() {
                @Override
                public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                    ProgressBarDialog.dismissProgressDialog();
                    // Only HTTP 200 is read as a reply. Any other code shows the response's status
                    // message, and the body is assumed present on 200.
                    if (response.code() == 200) {
                        if (GeneralFunctions.isSuccess(mContext, response.body().success)) {
                            GeneralFunctions.handleSuccess(mContext, response.body().msg, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The row goes only after the user acknowledges the success
                                    // dialog, using the position captured when the request was
                                    // sent. The range notification makes the rows after it rebind
                                    // with their new positions. For example, removing index 2 from
                                    // five items leaves four, and rows from index 2 onward are
                                    // refreshed.
                                    data.remove(adapterPosition);
                                    notifyItemRemoved(adapterPosition);
                                    notifyItemRangeChanged(adapterPosition, getItemCount());
                                }
                            });
                        } else {
                            GeneralFunctions.handleError(mContext, response.body().msg);
                        }
                    } else {
                        GeneralFunctions.handleError(mContext, response.message());
                    }
                }

                @Override
                public void onFailure(Call<PojoSuccess> call, Throwable t) {
                    ProgressBarDialog.dismissProgressDialog();
                    // Reached when no HTTP response arrives at all, such as a network error. The
                    // throwable's message is shown.
                    GeneralFunctions.handleError(mContext, t.getMessage());
                }
            });
        } else {
            detector.showNoInternetDialog(mContext);
        }
    }

    /**
     * Builds a confirmation dialog showing the requester's photo, using the same URL rule as the
     * row. Yes and No both close the dialog and call the API. pos is fixed when the dialog opens,
     * and data.get(pos) is read at tap time.
     */
    private void showDialog(String profilePic, final int pos) {
        final MaterialDialog dialog = new MaterialDialog.Builder(mContext).customView(R.layout.bookfee_dialog, true).build();
        final View view = dialog.getCustomView();

        SimpleDraweeView sdvProfile = view.findViewById(R.id.sdvProfile);
        if(profilePic.contains("http://") || profilePic.contains("https://"))
            sdvProfile.setImageURI(Uri.parse(profilePic));
        else {

            sdvProfile.setImageURI(Uri.parse(DataNames.IMAGE_URL + profilePic + "/80/80"));
        }

        TextView tvQuickBooking = view.findViewById(R.id.tvQuickBooking);
        tvQuickBooking.setTypeface(AppGlobal.semi_bold);
        TextView tvDesc = view.findViewById(R.id.tvDesc);
        tvDesc.setTypeface(AppGlobal.regular);
        TextView tvCharges = view.findViewById(R.id.tvCharges);
        tvCharges.setTypeface(AppGlobal.regular);
        final TextView tvYes = view.findViewById(R.id.tvYes);
        tvYes.setTypeface(AppGlobal.bold);
        final TextView tvNo = view.findViewById(R.id.tvNo);
        tvNo.setTypeface(AppGlobal.bold);

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                //accept api
                acceptRejectApi("1", data.get(pos).book_guard_id, pos,"1");

            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Uses the same status as Yes but flag "2".
                acceptRejectApi("1", data.get(pos).book_guard_id, pos,"2");

            }
        });

        dialog.show();
    }

    /**
     * Holds one row's views, sets fonts and placeholder once, and attaches click handlers. Holders
     * are recycled, so every handler reads getAdapterPosition at click time to act on the item
     * currently shown.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.tvRequest)
        TextView tvRequest;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvCancel)
        TextView tvCancel;
        @BindView(R.id.bAccept)
        TextView bAccept;
        @BindView(R.id.sdvProfile)
        SimpleDraweeView sdvProfile;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            tvUserName.setTypeface(AppGlobal.regular);
            tvAddress.setTypeface(AppGlobal.regular);
            tvRequest.setTypeface(AppGlobal.semi_bold);
            tvDate.setTypeface(AppGlobal.regular);
            tvCancel.setTypeface(AppGlobal.semi_bold);
            bAccept.setTypeface(AppGlobal.semi_bold);

            // The placeholder is shown while the profile image loads.
            sdvProfile.getHierarchy().setPlaceholderImage(ContextCompat.getDrawable(mContext,R.drawable.com_facebook_profile_picture_blank_square));

            bAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION (-1) comes back while the row is being removed or the layout is
                    // pending. Returning here avoids data.get(-1).
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    showDialog(data.get(getAdapterPosition()).profile_pic,getAdapterPosition());
                }
            });

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is checked inside the dialog listener, not before showing it,
                    // because the row may move or disappear while the alert is open.
                    GeneralFunctions.alertDialogWithClick(mContext, "Do you want to decline this request?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                            acceptRejectApi("2", data.get(getAdapterPosition()).book_guard_id, getAdapterPosition(),"2");
                        }
                    });
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Opens the detail screen with book_guard_details_id, a different field from
                    // the book_guard_id used by the accept and decline calls.
                    mContext.startActivity(new Intent(mContext, BookingDetailActivity.class)
                            .putExtra("book_guard_details_id", data.get(getAdapterPosition()).book_guard_details_id));
                }
            });
        }
    }
}
