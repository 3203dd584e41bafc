/*
 * Shows the user's bookings as one pager tab per day, plus a sliding drawer for the first ongoing
 * booking with running timers and an End button. onResume registers a date broadcast receiver and
 * re-runs initialize, so every return to the foreground styles the tab strip, wires the drawer and
 * fetches bookings again. The fetched response fills the drawer, builds the tab titles and
 * adapter, and selects the "Today" tab. Ending a booking computes the bill, posts it to
 * endBooking, and after the success dialog opens FeedbackActivity with a BookingComplete snapshot.
 * The receiver is unregistered in onPause and the EventBus subscription in onDestroyView.
 */
package com.tordania.becomeaguard.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.FeedbackActivity;
import com.tordania.becomeaguard.activities.MainActivity;
import com.tordania.becomeaguard.adapters.PagerAdater;
import com.tordania.becomeaguard.model.BookingComplete;
import com.tordania.becomeaguard.model.PojoMyBookings;
import com.tordania.becomeaguard.model.PojoSuccess;
import com.tordania.becomeaguard.retrofit.Prefs;
import com.tordania.becomeaguard.retrofit.RestClient;
import com.tordania.becomeaguard.utils.AppGlobal;
import com.tordania.becomeaguard.utils.ConnectionDetector;
import com.tordania.becomeaguard.utils.DataNames;
import com.tordania.becomeaguard.utils.GeneralFunctions;
import com.tordania.becomeaguard.utils.ProgressBarDialog;
import com.tordania.becomeaguard.utils.StaticFunction;
import com.tordania.becomeaguard.utils.WrappingSlidingDrawer;
import com.tordania.becomeaguard.utils.pagetabstrip.PagerSlidingTabStrip;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the page-change listener so the tab text colours follow swipes as well as taps.
 */
public class BookingFragment extends Fragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewPagerBookings)
    ViewPager viewPagerBookings;
    @BindView(R.id.pager_tab_strip)
    PagerSlidingTabStrip pager_tab_strip;
    /**
     * One formatted date per day page; its index lines up with the pager pages and tab views, and
     * next/previous and dateReceiver search it.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Index of the selected page, kept current by selectedPosition; setdata sets it to the "Today"
     * page when one exists.
     */
    private int currentItem;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.tvStartDateValue)
    Chronometer tvStartDateValue;
    @BindView(R.id.bottom)
    WrappingSlidingDrawer bottom;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.sdvProfile)
    SimpleDraweeView sdvProfile;
    @BindView(R.id.tvUserName1)
    TextView tvUserName1;
    @BindView(R.id.sdvProfile1)
    SimpleDraweeView sdvProfile1;
    @BindView(R.id.tvTxet)
    TextView tvTxet;
    /**
     * Besides showing elapsed time, its displayed text is what endBookingApi sends as
     * total_duration.
     */
    @BindView(R.id.tvTime1)
    Chronometer tvTime1;
    @BindView(R.id.conatiner)
    View conatiner;
    @BindView(R.id.noData)
    TextView noData;
    @BindView(R.id.tvPhotos)
    TextView tvPhotos;
    @BindView(R.id.tvEndAppontment)
    TextView tvEndAppontment;
    /**
     * Assigned only in setdata, after the tab strip has its tabs, so selectedPosition can run only
     * once bookings have loaded.
     */
    private LinearLayout mTabsLinearLayout;


    private ConnectionDetector detector;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_booking, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Sticky registration also delivers string events posted before this fragment existed,
        // such as those from the push service; it is paired with the unregister in onDestroyView.
        EventBus.getDefault().registerSticky(this);

        detector = new ConnectionDetector(getActivity());

        // Must come after ButterKnife.bind, because the typefaces are applied to the bound views.
        setTypeface();
    }

    private void setTypeface() {


        tvUserName.setTypeface(AppGlobal.regular);

        tvStartDate.setTypeface(AppGlobal.bold);

        tvStartDateValue.setTypeface(AppGlobal.bold);

        tvUserName1.setTypeface(AppGlobal.regular);

        tvTxet.setTypeface(AppGlobal.semi_bold);

        tvPhotos.setTypeface(AppGlobal.semi_bold);

        tvEndAppontment.setTypeface(AppGlobal.semi_bold);

        tvTime1.setTypeface(AppGlobal.regular);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so each register has exactly one matching
        // unregister.
        getActivity().registerReceiver(dateReceiver, new IntentFilter("ActionBroadcastReciever"));
        // Runs on every resume, so bookings are fetched again and the drawer listeners re-set each
        // time the screen returns.
        initialize();
    }

    private void initialize() {
        pager_tab_strip.setTextColor(ContextCompat.getColor(getActivity(), R.color.view_pager_item));
        pager_tab_strip.setTypeface(AppGlobal.medium, Typeface.NORMAL);
        // The indicator is transparent; the selected tab is marked by its white text in
        // selectedPosition instead.
        pager_tab_strip.setIndicatorColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        pager_tab_strip.setIndicatorHeight((int) getResources().getDimension(R.dimen.value_2));
        pager_tab_strip.setTextSize((int) getResources().getDimension(R.dimen.text_size_14));
        pager_tab_strip.setTypeface(AppGlobal.regular, Typeface.NORMAL);
        pager_tab_strip.setDividerColor(ContextCompat.getColor(getActivity(), android.R.color.white));
        pager_tab_strip.setOnPageChangeListener(this);

        getBookings();

        // With the drawer locked, it is opened and closed through animateOpen and animateClose in
        // onClick.
        bottom.lock();

        // Closing restores the handle, hides both this overlay and MainActivity's conatiner1, and
        // resets the drawer to the fixed val_150 height that the scroll listener widened.
        bottom.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                bottom.getHandle().setAlpha(1);
                conatiner.setVisibility(View.GONE);
                ((MainActivity) getActivity()).conatiner1.setVisibility(View.GONE);
                bottom.getLayoutParams().height = (int) getResources().getDimension(R.dimen.val_150);
            }
        });
        bottom.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                bottom.getHandle().setAlpha(0);
                conatiner.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).conatiner1.setVisibility(View.VISIBLE);
            }
        });
        // When a move starts, the handle is hidden and the height switches to WRAP_CONTENT so the
        // opening content is not clipped.
        bottom.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener() {
            @Override
            public void onScrollStarted() {
                bottom.getHandle().setAlpha(0);
                bottom.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public void onScrollEnded() {

            }
        });
    }

    /**
     * Computes the bill for the ongoing booking and ends it on the server. rate must be a numeric
     * string, or parseDouble throws. Example: rate "20" and a billing value of 2.5 give a subTotal
     * of 50. With book_fee "1" the charges are 5 and the total is 55; with any other book_fee the
     * charges stay 0.0 and the total is 50.
     */
    private void endBookingApi(final Context mContext, String bookGuardDetailsId, String startDateTime, String name, String profilePic, String startTime, String book_fee, String rate, String user_customer_id, String book_guard_id) {


        if (detector.isConnectingToInternet()) {
            ProgressBarDialog.showProgressBar(getActivity());

            final double rateD = Double.parseDouble(rate);
            // The billing quantity that multiplies the rate is derived from the "start_date
            // start_time" string built in setdata.
            double billing = GeneralFunctions.printDifference(startDateTime);

            final double subTotal = rateD * billing;
            double charges = 0.0;
            double total = 0.0;

            // A booking fee adds a quarter of the hourly rate
            if (book_fee.equals("1")) {
                charges = 0.25 * rateD;
                total = subTotal + charges;
            } else {
                total = subTotal;
            }


            HashMap<String, String> map = new HashMap<>();

            // The current local date and time are converted to UTC before sending.
            map.put("end_date", "" + GeneralFunctions.getUtcDate(GeneralFunctions.getCurrentDate()));
            map.put("end_time", "" + GeneralFunctions.getUtcTime(GeneralFunctions.getCurrentTime()));
            map.put("book_guard_details_id", bookGuardDetailsId);
            map.put("access_token", StaticFunction.getAccessToken(mContext));
            map.put("total_duration", tvTime1.getText().toString());
            // Recomputed from the same start string rather than reusing billing.
            map.put("billing_hours", String.valueOf(GeneralFunctions.printDifference(startDateTime)));
            map.put("sub_total", String.valueOf(subTotal));
            map.put("total_payment", String.valueOf(total));

            // The snapshot reuses the values placed in the map, so the feedback screen shows
            // exactly what was sent.
            final BookingComplete bookingComplete = new BookingComplete();
            bookingComplete.user_customer_id = user_customer_id;
            bookingComplete.book_guard_id = book_guard_id;
            bookingComplete.name = name;
            bookingComplete.profilePic = profilePic;
            bookingComplete.startTime = startTime;
            bookingComplete.endTime = map.get("end_time");
            bookingComplete.duration = map.get("total_duration");
            bookingComplete.billingHours = map.get("billing_hours");
            bookingComplete.rate = rate;
            bookingComplete.subTotal = map.get("sub_total");
            bookingComplete.total = map.get("total_payment");
            bookingComplete.book_fee = book_fee;
            bookingComplete.bookFeeCharegs = String.valueOf(charges);


            RestClient.getModalApiService().endBooking(map).enqueue(new Callback<PojoSuccess>() {
                @Override
                public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {

                    // The dialog is dismissed before the isAdded check so it never stays on screen
                    // after the fragment detaches.
                    ProgressBarDialog.dismissProgressDialog();
                    if (!isAdded()) return;

                    // Only an HTTP 200 response has its body read; any other code shows the HTTP
                    // status message.
                    if (response.code() == 200) {
                        if (GeneralFunctions.isSuccess(mContext, response.body().success)) {
                            GeneralFunctions.handleSuccess(mContext, response.body().msg, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // FeedbackActivity opens only after the user taps the success
                                    // dialog's button.
                                    startActivity(new Intent(getActivity(), FeedbackActivity.class).putExtra("ObjectCompleteBook", bookingComplete));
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
                    if (!isAdded()) return;
                    GeneralFunctions.handleError(mContext, t.getMessage());
                }
            });


        } else {
            // Without a connection, no request is made and no progress dialog appears.
            detector.showNoInternetDialog(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(dateReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches bookings starting from the current date for the stored access token and passes a
     * successful response to setdata.
     */
    private void getBookings() {
        if (detector.isConnectingToInternet()) {
            ProgressBarDialog.showProgressBar(getActivity());
            HashMap<String, String> data = new HashMap<>();
            data.put("access_token", StaticFunction.getAccessToken(getActivity()));
            data.put("start_date", "" + GeneralFunctions.getCurrentDateBooking());

            RestClient.getModalApiService().myBookings(data).enqueue(new Callback<PojoMyBookings>() {
                @Override
                public void onResponse(Call<PojoMyBookings> call, Response<PojoMyBookings> response) {
                    ProgressBarDialog.dismissProgressDialog();
                    if (!isAdded()) return;
                    if (response.code() == 200) {
                        if (GeneralFunctions.isSuccess(getActivity(), response.body().success)) {
                            setdata(response.body());
                        } else {
                            GeneralFunctions.handleError(getActivity(), response.body().msg);
                        }
                    } else {
                        GeneralFunctions.handleError(getActivity(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<PojoMyBookings> call, Throwable t) {
                    ProgressBarDialog.dismissProgressDialog();

                    GeneralFunctions.handleError(getActivity(), t.getLocalizedMessage());
                }
            });
        } else {
            detector.showNoInternetDialog(getActivity());
        }
    }

    /**
     * Fills the screen from one bookings response; it runs again on every resume, so every view
     * and listener here is rebuilt from the latest data.
     */
    private void setdata(final PojoMyBookings body) {

        // Only a non-empty account_id sets the flag; an empty one leaves any earlier saved value
        // as it was.
        if(!body.account_id.equals("")){
            Prefs.with(getActivity()).save("is_account_setup","1");
        }
        // With no ongoing booking the drawer is hidden; otherwise only the first ongoing entry is
        // shown.
        if (body.on_going.size() == 0) {
            bottom.setVisibility(View.GONE);
        } else {
            bottom.setVisibility(View.VISIBLE);
            bottom.setAlpha(1);
            tvUserName.setText(body.on_going.get(0).name);
            tvUserName1.setText(body.on_going.get(0).name);
            // Facebook graph URLs are used as they are; any other value is a file name, e.g.
            // "a.jpg" becomes IMAGE_URL + "a.jpg/80/80".
            if (body.on_going.get(0).profile_pic.contains("http://graph.facebook.com/")) {
                sdvProfile.setImageURI(Uri.parse(body.on_going.get(0).profile_pic));
            } else {
                sdvProfile.setImageURI(Uri.parse(DataNames.IMAGE_URL + body.on_going.get(0).profile_pic + "/80/80"));
            }
            setTimer(body.on_going.get(0).start_date + " " + body.on_going.get(0).start_time);
            tvTime1.setText(body.on_going.get(0).start_time);

            if (body.on_going.get(0).profile_pic.contains("http://graph.facebook.com/")) {
                sdvProfile1.setImageURI(Uri.parse(body.on_going.get(0).profile_pic));
            } else {
                sdvProfile1.setImageURI(Uri.parse(DataNames.IMAGE_URL + body.on_going.get(0).profile_pic + "/80/80"));
            }
        }

        // The whole response is stored under "bookings" in Prefs.
        Prefs.with(getActivity()).save("bookings", body);
        titles = new ArrayList<>();
        // Each data entry holds one day's bookings and its title comes from the first booking's
        // actual_start_date, so every day list must be non-empty. If several titles contain
        // "Today" the last wins; if none does, currentItem keeps its previous value (0 on first
        // load).
        for (int i = 0; i < body.data.size(); i++) {
            titles.add(GeneralFunctions.getFormattedPager(body.data.get(i).get(0).actual_start_date));
            if (titles.get(i).contains("Today")) {
                currentItem = i;
            }
        }
        if (titles.size() == 0) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
        }
        // A new adapter is created on every load, replacing the previous pages.
        PagerAdater adapter = new PagerAdater(getChildFragmentManager(), titles, false);
        viewPagerBookings.setAdapter(adapter);

        pager_tab_strip.setViewPager(viewPagerBookings);

        // The strip's first child holds the tab TextViews, and it exists only after setViewPager
        // has built the tabs.
        mTabsLinearLayout = ((LinearLayout) pager_tab_strip.getChildAt(0));
        // Colours are set directly because setCurrentItem triggers onPageSelected only when the
        // page actually changes.
        selectedPosition(currentItem);
        viewPagerBookings.setCurrentItem(currentItem);

        // The listener is set here so it captures this response's body, and each reload replaces
        // it with one for the newest data.
        tvEndAppontment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GeneralFunctions.alertDialogWithClick(getActivity(), "Are you sure you want to end this service?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        endBookingApi(getActivity(), body.on_going.get(0).book_guard_details_id, body.on_going.get(0).start_date + " " + body.on_going.get(0).start_time, body.on_going.get(0).name, body.on_going.get(0).profile_pic, body.on_going.get(0).start_time, body.on_going.get(0).book_fee, body.on_going.get(0).charge_rate, body.on_going.get(0).user_customer_id, body.on_going.get(0).book_guard_id);

                    }
                });

            }
        });
    }

    /**
     * Both chronometers get the same base from getDifference, so they show the same elapsed time
     * since the booking started.
     */
    private void setTimer(String startDateTime) {


        tvStartDateValue.setBase(GeneralFunctions.getDifference(startDateTime));

        tvTime1.setBase(GeneralFunctions.getDifference(startDateTime));

        tvStartDateValue.start();
        tvTime1.start();
    }

    @OnClick({R.id.ivSlider, R.id.ivSlider1, R.id.ivNext, R.id.ivPrevious})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ivNext:
                // Next stops at the last page, e.g. with 3 titles there is no move from index 2;
                // previous stops at index 0.
                if (currentItem != titles.size() - 1)
                    viewPagerBookings.setCurrentItem(currentItem + 1);
                break;
            case R.id.ivPrevious:
                if (currentItem != 0)
                    viewPagerBookings.setCurrentItem(currentItem - 1);
                break;
            // These two buttons are how the locked drawer opens and closes.
            case R.id.ivSlider:
                bottom.animateOpen();
                break;
            case R.id.ivSlider1:
                bottom.animateClose();
                break;
        }
    }

    /**
     * The event method for the string events delivered through registerSticky; it takes no action.
     */
    public void onEventMainThread(String data) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectedPosition(position);
    }

    /**
     * Colours the tab at position white and all other tabs view_pager_item; each tab child must be
     * a TextView.
     */
    private void selectedPosition(int position) {
        currentItem = position;
        for (int i = 0; i < mTabsLinearLayout.getChildCount(); i++) {
            if (position == i) {
                ((TextView) mTabsLinearLayout.getChildAt(i)).setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            } else {
                ((TextView) mTabsLinearLayout.getChildAt(i)).setTextColor(ContextCompat.getColor(getActivity(), R.color.view_pager_item));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Jumps to the page whose title equals the broadcast's "date" extra, ignoring case, with a
     * smooth scroll; the extra must be present. If no title matches, an alert names the date as
     * formatted by getComparePager.
     */
    private BroadcastReceiver dateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                boolean isNoBooking = true;
                for (int i = 0; i < titles.size(); i++) {
                    if (titles.get(i).toLowerCase().equals(intent.getStringExtra("date").toLowerCase())) {
                        isNoBooking = false;
                        viewPagerBookings.setCurrentItem(i, true);
                        break;
                    }
                }
                if (isNoBooking) {
                    GeneralFunctions.handleAlert(getActivity(), "There is No Booking on " + GeneralFunctions.getComparePager(intent.getStringExtra("date")) + ".");
                }
            }
        }
    };

}
