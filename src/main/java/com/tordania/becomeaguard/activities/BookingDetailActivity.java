/*
 * Shows one booking to the guard and lets them act on it by its status. onCreate binds the views,
 * registers for sticky EventBus events and fetches the booking named by the intent's
 * "book_guard_details_id" extra. The response is stored in datum by initialize, and every later
 * click handler and API call reads it from there. The booking_status string decides the button
 * labels and what the accept and cancel buttons do: answer a request, start, end or cancel. Each
 * server action shows a progress dialog, posts a map carrying the access token, then shows a
 * success or error dialog. Accept, decline and cancel then leave the screen, start updates the
 * status locally and refetches, and end opens FeedbackActivity with a BookingComplete summary.
 */
package com.tordania.becomeaguard.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.adapters.ImageAdapter;
import com.tordania.becomeaguard.model.BookingComplete;
import com.tordania.becomeaguard.model.Datum;
import com.tordania.becomeaguard.model.Image;
import com.tordania.becomeaguard.model.PojoBookingDetail;
import com.tordania.becomeaguard.model.PojoSuccess;
import com.tordania.becomeaguard.retrofit.RestClient;
import com.tordania.becomeaguard.utils.AppGlobal;
import com.tordania.becomeaguard.utils.ConnectionDetector;
import com.tordania.becomeaguard.utils.DataNames;
import com.tordania.becomeaguard.utils.GeneralFunctions;
import com.tordania.becomeaguard.utils.Log;
import com.tordania.becomeaguard.utils.ProgressBarDialog;
import com.tordania.becomeaguard.utils.StaticFunction;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingDetailActivity extends AppCompatActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sdvProfile)
    SimpleDraweeView sdvProfile;
    @BindView(R.id.rvPhotos)
    RecyclerView rvPhotos;

    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvCall)
    TextView tvCall;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDetails)
    TextView tvDetails;
    @BindView(R.id.tvBooking)
    TextView tvBooking;
    @BindView(R.id.tvPhotos)
    TextView tvPhotos;
    @BindView(R.id.tvDetailsM)
    TextView tvDetailsM;
    @BindView(R.id.tvCancel)
    Button tvCancel;
    @BindView(R.id.bAccept)
    Button bAccept;
    /**
     * Gates every network call in this screen; when it reports no connection, a no-internet dialog
     * is shown and no request is sent.
     */
    private ConnectionDetector detector;
    /**
     * Filled by initialize from the server response and read by all click handlers, so the buttons
     * depend on a successful fetch. It is also changed locally: its booking start fields are
     * overwritten in initialize and its status is set to "2" by changeStatus.
     */
    private Datum datum;
    /**
     * Main-thread handler for the delayed recheck of bAccept's visibility posted in initialize;
     * its queue is cleared in onDestroy so the runnable cannot touch views after the activity is
     * gone.
     */
    private final Handler handler = new Handler();
    @BindView(R.id.tvNoPhotos)
    TextView tvNoPhotos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_detail);
        ButterKnife.bind(this);
        detector = new ConnectionDetector(this);
        // A sticky registration makes EventBus deliver the last sticky String event at once. A
        // refresh request posted before this screen existed still reaches onEventMainThread.
        EventBus.getDefault().registerSticky(this);
        settoolbar();
        // The request is asynchronous, so setTypeface below runs before the response arrives and
        // initialize fills the views later.
        getBookingDetails();
        setTypeface();
    }

    /**
     * Posts the access token and the booking id from the intent. On HTTP 200 with a success flag
     * the body goes to initialize; otherwise an error dialog shows the server's msg, the HTTP
     * message, or the failure's message. The progress dialog is dismissed first in every callback
     * path.
     */
    private void getBookingDetails() {
        if (detector.isConnectingToInternet()) {
            ProgressBarDialog.showProgressBar(this);
            HashMap<String, String> map = new HashMap<>();
            map.put("access_token", StaticFunction.getAccessToken(this));
            map.put("book_guard_details_id", getIntent().getStringExtra("book_guard_details_id"));

            RestClient.getModalApiService().getBookingDetail(map).enqueue(new Callback<PojoBookingDetail>() {
                @Override
                public void onResponse(Call<PojoBookingDetail> call, Response<PojoBookingDetail> response) {
                    // The body can be null for non-2xx responses, so it is logged only when
                    // present.
                    if (response.body() != null)
                        Log.i("guard_details", response.body().toString());
                    ProgressBarDialog.dismissProgressDialog();
                    // The body's success field is checked only after a 200 code.
                    if (response.code() == 200) {
                        if (GeneralFunctions.isSuccess(BookingDetailActivity.this, response.body().success))
                            initialize(response.body());
                        else GeneralFunctions.handleError(BookingDetailActivity.this, response.body().msg);
                    } else
                        GeneralFunctions.handleError(BookingDetailActivity.this, response.message());
                }

                @Override
                public void onFailure(Call<PojoBookingDetail> call, Throwable t) {
                    ProgressBarDialog.dismissProgressDialog();
                    GeneralFunctions.handleError(BookingDetailActivity.this, t.getMessage());
                }
            });
        } else detector.showNoInternetDialog(this);

    }

    /**
     * The up arrow raises android.R.id.home, which onOptionsItemSelected turns into onBackPressed;
     * the title is hidden so the toolbar shows only the arrow.
     */
    private void settoolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_back_thin_white));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Applies the app-wide typefaces held as static fields in AppGlobal to the bound text views
     * and buttons.
     */
    private void setTypeface() {
        tvAddress.setTypeface(AppGlobal.regular);
        tvBooking.setTypeface(AppGlobal.bold);
        tvDate.setTypeface(AppGlobal.regular);
        tvPhotos.setTypeface(AppGlobal.bold);
        tvCancel.setTypeface(AppGlobal.semi_bold);
        bAccept.setTypeface(AppGlobal.semi_bold);
        tvUserName.setTypeface(AppGlobal.regular);
        tvCall.setTypeface(AppGlobal.semi_bold);
        tvDetails.setTypeface(AppGlobal.regular);
        tvDetailsM.setTypeface(AppGlobal.bold);
    }

    /**
     * Fills the screen from the fetched booking and decides the accept button's visibility and
     * labels; it runs again after each refetch, from the start dialog or a sticky event.
     */
    private void initialize(PojoBookingDetail pojoBookingDetail) {
        datum = pojoBookingDetail.data;

        ViewGroup.LayoutParams layoutParams = sdvProfile.getLayoutParams();
        // The header picture takes the screen height divided by 2.8, truncated by the int cast.
        // For example, 1920 px gives 685.
        layoutParams.height = (int) (GeneralFunctions.getScreenHeight(this) / 2.8);
        // A picture value containing the graph URL prefix is used as-is. Any other value is
        // treated as a path appended to DataNames.IMAGE_URL with a size suffix.
        if (datum.profile_pic.contains("http://graph.facebook.com/"))
            sdvProfile.setImageURI(Uri.parse(datum.profile_pic));
        else sdvProfile.setImageURI(Uri.parse(DataNames.IMAGE_URL + datum.profile_pic + "/80/80"));
        // The booking's photos scroll horizontally through ImageAdapter, which gets the images
        // list from datum.
        rvPhotos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPhotos.setAdapter(new ImageAdapter(this, datum.images));

        tvUserName.setText(datum.name);
        tvAddress.setText(datum.address);

        // An empty image list shows the no-photos label in place of the list.
        if (datum.images.size() == 0)
            tvNoPhotos.setVisibility(View.VISIBLE);
        else tvNoPhotos.setVisibility(View.GONE);

        String event;
        // "0" means a single event; any other value, including unexpected ones, is labelled
        // "Recurring".
        if (datum.reccurring_event.equals("0")) event = "Once";
        else event = "Recurring";
        // The actual start fields replace the booking start fields, so the shown label, the
        // countdown below and the runnable's recheck all use the actual values.
        datum.booking_start_time = datum.actual_start_time1;
        datum.booking_start_date = datum.actual_start_date1;
        String dateTime = datum.booking_start_date + " · " + datum.booking_start_time + " · " + event;
        // The delay arithmetic below treats this difference as whole minutes from now until the
        // start.
        long difference = GeneralFunctions.getDateDifference(datum.booking_start_date + " " + datum.booking_start_time);

        // More than 10 minutes before start, the button is shown now and a recheck is scheduled
        // for 10 minutes before start. For example, a difference of 25 gives (25 - 10) * 1000 * 60
        // = 900000 ms, or 15 minutes. At that point the runnable recomputes the difference: it
        // hides the button if the value is still above 10 and keeps it visible otherwise.
        if (difference > 10) {
            bAccept.setVisibility(View.VISIBLE);
            long delayMillis = (difference - 10) * 1000 * 60;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (GeneralFunctions.getDateDifference(datum.booking_start_date + " " + datum.booking_start_time) > 10) {
                        bAccept.setVisibility(View.GONE);
                    } else bAccept.setVisibility(View.VISIBLE);

                }
            }, delayMillis);
        } else bAccept.setVisibility(View.VISIBLE);
        tvDate.setText(dateTime);
        tvDetails.setText(datum.details);
        // Runs last, so the status labels and the disabling for completed or cancelled bookings
        // apply after the visibility set above.
        setText(datum.booking_status);

    }

    /**
     * Maps the status string to button text. "0" gives decline/accept, "1" gives cancel/start, "2"
     * hides cancel and offers to end, "3" and any other value hide cancel and disable the accept
     * button. No branch makes tvCancel visible again or re-enables bAccept.
     */
    private void setText(String booking_status) {
        switch (booking_status) {
            case "0":
                tvCancel.setText(getString(R.string.decline));
                bAccept.setText(getString(R.string.accept));
                break;
            case "1":
                tvCancel.setText(getString(R.string.cancel));
                bAccept.setText(getString(R.string.start));
                break;
            case "2":
                tvCancel.setVisibility(View.GONE);
                bAccept.setText(R.string.end_booking);
                break;
            case "3":
                tvCancel.setVisibility(View.GONE);
                bAccept.setText(R.string.appoint_complete);
                bAccept.setEnabled(false);
                break;
            default:
                tvCancel.setVisibility(View.GONE);
                bAccept.setText(R.string.appoint_cancled);
                bAccept.setEnabled(false);
        }
    }


    /**
     * One handler for the four bound views; every branch reads datum, so it relies on initialize
     * having run.
     */
    @OnClick({R.id.bAccept, R.id.tvCancel, R.id.tvCall, R.id.sdvProfile})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bAccept:

                // For status "0" the booking fee dialog opens, "1" asks to start, and "2" asks to
                // end. Other statuses have no case here, and setText has already disabled the
                // button for them.
                switch (datum.booking_status) {
                    case "0":
                        showDialog();
                        break;
                    case "1":
                        // Starting is offered only when checkDate finds that the booking's date
                        // formats as today; otherwise an alert explains why.
                        if (checkDate())
                            GeneralFunctions.alertDialogWithClick(this,
                                    "Are you sure you want to start this booking?",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startBookingApi(BookingDetailActivity.this);
                                        }
                                    });
                        else GeneralFunctions.handleAlert(this, "Booking is not Today.");
                        break;
                    case "2":
                        GeneralFunctions.alertDialogWithClick(this, "Are you sure you want to end this service?",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The end request gets start_date and start_time joined by
                                        // a space; endBookingApi uses that string to compute the
                                        // billed duration.
                                        endBookingApi(BookingDetailActivity.this, datum.book_guard_details_id,
                                                datum.start_date + " " + datum.start_time, datum.name,
                                                datum.profile_pic, datum.start_time, datum.book_fee,
                                                datum.user_customer_id, datum.book_guard_id);
                                    }
                                });
                        break;
                }
                break;
            case R.id.tvCancel:

                // Status "0" declines through acceptRejectApi with status "2" and flag "2", and
                // status "1" goes to the cancel flow. For other statuses setText has hidden this
                // button.
                if (datum.booking_status.equals("0"))
                    GeneralFunctions.alertDialogWithClick(this, "Do you want to decline this request?",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    acceptRejectApi("2", datum.book_guard_id, BookingDetailActivity.this, "2");
                                }
                            });
                else if (datum.booking_status.equals("1"))
                    cancelBooking();
                break;
            case R.id.tvCall:
                // Above API 22 the call permission is granted at runtime, so it goes through
                // checkPermission; older versions grant it at install and call directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                    checkPermission();
                else callIntent();
                break;
            case R.id.sdvProfile:
                // The profile picture is wrapped in a one-item Image list and sent as the
                // "image_list" extra to ImageViewActivity.
                List<Image> images = new ArrayList<>();
                Image image = new Image();
                image.image = datum.profile_pic;
                images.add(image);
                startActivity(new Intent(this, ImageViewActivity.class)
                        .putParcelableArrayListExtra("image_list", (ArrayList<? extends Parcelable>) images));
                // Plays the bounce_in animation for the entering screen and none (0) for the
                // leaving one.
                overridePendingTransition(R.anim.bounce_in, 0);
                break;
        }
    }

    /**
     * A single booking asks for confirmation and cancels with flag "1". A recurring one offers
     * "All" (flag "2"), "Only This" (flag "1") or a cancel button that just closes the dialog.
     */
    private void cancelBooking() {
        if (datum.reccurring_event.equals("0"))
            GeneralFunctions.alertDialogWithClick(this, "Are you sure want to cancel this booking?",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelBookingApi("1");
                        }
                    });
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Do you want to cancel only this booking or all bookings?");
            builder.setPositiveButton("All", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelBookingApi("2");
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setNeutralButton("Only This", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelBookingApi("1");
                }
            });
            builder.show();
        }
    }

    /**
     * Posts the flag with the booking id and token. On success, the success dialog's button calls
     * onBackPressed, which also finishes this activity.
     */
    private void cancelBookingApi(final String flag) {
        if (detector.isConnectingToInternet()) {
            ProgressBarDialog.showProgressBar(this);
            HashMap<String, String> map = new HashMap<>();
            map.put("flag", "" + flag);
            map.put("book_guard_details_id", datum.book_guard_details_id);
            map.put("access_token", StaticFunction.getAccessToken(this));
            RestClient.getModalApiService().cancelBooking(map).enqueue(new Callback<PojoSuccess>() {
                @Override
                public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                    ProgressBarDialog.dismissProgressDialog();
                    if (response.code() == 200) {
                        if (GeneralFunctions.isSuccess(BookingDetailActivity.this, response.body().success))
                            GeneralFunctions.handleSuccess(BookingDetailActivity.this, response.body().msg,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            BookingDetailActivity.this.onBackPressed();
                                        }
                                    });
                        else GeneralFunctions.handleError(BookingDetailActivity.this, response.body().msg);
                    } else
                        GeneralFunctions.handleError(BookingDetailActivity.this, response.message());
                }

                @Override
                public void onFailure(Call<PojoSuccess> call, Throwable t) {
                    ProgressBarDialog.dismissProgressDialog();
                    GeneralFunctions.handleError(BookingDetailActivity.this, t.getMessage());
                }
            });
        } else detector.showNoInternetDialog(this);
    }

    // Call Functions
    private void callIntent() {

        // ACTION_CALL places the call directly, without a dialer step, to datum's phone number,
        // which is why CALL_PHONE is needed.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + datum.phone_number));
        // If the permission is missing, the method returns without telling the user.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    /**
     * When the permission is missing it is requested with MY_PERMISSIONS_CALL_PHONE, and the
     * result arrives in onRequestPermissionsResult. Otherwise the call starts at once.
     */
    private void checkPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSIONS_CALL_PHONE);

        } else {
            callIntent();
        }
    }

    /******************************************** START BOOKING **/
    private void startBookingApi(final Context mContext) {
        // Sends the current date and time converted to UTC as the start moment, with the booking
        // id and token.
        if (detector.isConnectingToInternet()) {
            ProgressBarDialog.showProgressBar(this);
            HashMap<String, String> map = new HashMap<>();
            map.put("start_date", "" + GeneralFunctions.getUtcDate(GeneralFunctions.getCurrentDate()));
            map.put("start_time", "" + GeneralFunctions.getUtcTime(GeneralFunctions.getCurrentTime()));
            map.put("book_guard_details_id", datum.book_guard_details_id);
            map.put("access_token", StaticFunction.getAccessToken(mContext));

            RestClient.getModalApiService().startBooking(map).enqueue(new Callback<PojoSuccess>() {
                @Override
                public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                    ProgressBarDialog.dismissProgressDialog();
                    if (response.code() == 200) {
                        if (GeneralFunctions.isSuccess(mContext, response.body().success)) {
                            GeneralFunctions.handleSuccess(mContext, response.body().msg,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The success dialog's button refetches the booking so
                                            // the screen reflects the server's state.
                                            getBookingDetails();
                                        }
                                    });
                            // Runs right after the dialog is shown, before any tap, so the button
                            // already reads end booking and the next tap takes the end branch.
                            changeStatus();
                        } else GeneralFunctions.handleError(mContext, response.body().msg);
                    } else GeneralFunctions.handleError(mContext, response.message());
                }

                @Override
                public void onFailure(Call<PojoSuccess> call, Throwable t) {
                    ProgressBarDialog.dismissProgressDialog();
                    GeneralFunctions.handleError(mContext, t.getMessage());
                }
            });

        } else detector.showNoInternetDialog(this);
    }

    /**
     * Computes the bill on the device, posts it with the end time, and keeps a BookingComplete
     * copy for the feedback screen.
     */
    private void endBookingApi(final Context mContext, String book_guard_details_id,
                               String startDateTime, final String name,
                               final String profile_pic, final String startTime, final String book_fee
            , final String user_customer_id, final String book_guard_id) {
        if (detector.isConnectingToInternet()) {
            ProgressBarDialog.showProgressBar(mContext);

            // charge_rate must be a numeric string; parseDouble throws NumberFormatException
            // otherwise, and null throws NullPointerException.
            final double chargeRate = Double.parseDouble(datum.charge_rate);
            double hours = GeneralFunctions.printDifference(startDateTime);

            double bookFee = 0.00;

            // For example, with charge_rate "20" and 2.5 hours since the start, subTotal is 50.0.
            // With book_fee "1", bookFee is 0.25 * 20 = 5.0 and total_payment is 55.0; with any
            // other value bookFee stays 0.0 and total_payment is 50.0.
            double subTotal = hours * chargeRate;
            double total_payment;
            if (book_fee.equals("1")) {
                // The fee is a quarter of the hourly rate and does not depend on the number of
                // hours.
                bookFee = 0.25 * chargeRate;
                total_payment = subTotal + bookFee;
            } else {
                total_payment = subTotal;
            }

            HashMap<String, String> map = new HashMap<>();
            map.put("end_date", "" + GeneralFunctions.getUtcDate(GeneralFunctions.getCurrentDate()));
            map.put("end_time", "" + GeneralFunctions.getUtcTime(GeneralFunctions.getCurrentTime()));
            map.put("book_guard_details_id", book_guard_details_id);
            map.put("access_token", StaticFunction.getAccessToken(mContext));
            map.put("total_duration", GeneralFunctions.getduration(startDateTime));
            map.put("billing_hours", "" + GeneralFunctions.printDifference(startDateTime));
            // String concatenation uses Double.toString with no rounding, so the server receives
            // values such as "50.0" or long fractions.
            map.put("sub_total", "" + subTotal);
            map.put("total_payment", "" + total_payment);

            final String finalBookFee = "" + bookFee;
            // Values are copied from the map after it is filled, so the feedback screen shows the
            // same end time, duration and amounts that were sent.
            final BookingComplete bookingComplete = new BookingComplete();

            bookingComplete.user_customer_id = user_customer_id;
            bookingComplete.book_guard_id = book_guard_id;
            bookingComplete.name = name;
            bookingComplete.profilePic = profile_pic;
            bookingComplete.startTime = startTime;
            bookingComplete.endTime = map.get("end_time");
            bookingComplete.duration = map.get("total_duration");
            bookingComplete.billingHours = map.get("billing_hours");
            bookingComplete.rate = datum.charge_rate;
            bookingComplete.subTotal = map.get("sub_total");
            bookingComplete.total = map.get("total_payment");
            bookingComplete.book_fee = book_fee;
            bookingComplete.bookFeeCharegs = finalBookFee;

            RestClient.getModalApiService().endBooking(map).enqueue(new Callback<PojoSuccess>() {
                @Override
                public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                    ProgressBarDialog.dismissProgressDialog();
                    if (response.code() == 200) {
                        if (GeneralFunctions.isSuccess(mContext, response.body().success))
                            GeneralFunctions.handleSuccess(mContext, response.body().msg,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The summary travels to FeedbackActivity under the
                                            // "ObjectCompleteBook" extra once the user dismisses
                                            // the success dialog.
                                            startActivity(new Intent(BookingDetailActivity.this,
                                                    FeedbackActivity.class)
                                                    .putExtra("ObjectCompleteBook", bookingComplete));
                                        }
                                    });
                        else GeneralFunctions.handleError(mContext, response.body().msg);
                    } else GeneralFunctions.handleError(mContext, response.message());
                }

                @Override
                public void onFailure(Call<PojoSuccess> call, Throwable t) {
                    ProgressBarDialog.dismissProgressDialog();
                    GeneralFunctions.handleError(mContext, t.getMessage());
                }
            });
        } else detector.showNoInternetDialog(this);
    }

    /**
     * Mirrors a started booking locally without waiting for the refetch: setting status "2" makes
     * onClick use the end branch, and cancel is hidden as setText does for that status.
     */
    private void changeStatus() {
        bAccept.setText(R.string.end_booking);
        datum.booking_status = "2";
        tvCancel.setVisibility(View.GONE);
    }

    /*************************** Check Date & Location ******/
    private boolean checkDate() {
        // True when GeneralFunctions' formatted form of actual_start_date contains the word
        // "Today".
        return GeneralFunctions.getFormattedPager(datum.actual_start_date).contains("Today");
    }

    private boolean checkLocation() {
        if (AppGlobal.location != null) {

            float[] results = new float[1];
            Location.distanceBetween(Double.parseDouble(datum.latitude),
                    Double.parseDouble(datum.longitude),
                    AppGlobal.location.getLatitude(),
                    AppGlobal.location.getLongitude(), results);
            float distanceInMeters = results[0];
            if (distanceInMeters < 200) return true;
        }
        return false;
    }

    /****************************** API for accept or reject bookings ****/
    private void acceptRejectApi(String status, String book_guard_id, final Context mContext, String flag) {
        // Posts status and flag as given. The callers are decline (status "2", flag "2") and the
        // two fee-dialog buttons (status "1" with flag "1" or "2"). On success, the dialog's
        // button leaves the screen.
        if (detector.isConnectingToInternet()) {
            ProgressBarDialog.showProgressBar(mContext);
            HashMap<String, String> map = new HashMap<>();
            map.put("status", "" + status);
            map.put("flag", flag);
            map.put("book_guard_id", book_guard_id);
            map.put("access_token", StaticFunction.getAccessToken(mContext));

            RestClient.getModalApiService().acceptRejectBooking(map).enqueue(new Callback<PojoSuccess>() {
                @Override
                public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                    ProgressBarDialog.dismissProgressDialog();
                    if (response.code() == 200) {
                        if (GeneralFunctions.isSuccess(mContext, response.body().success))
                            GeneralFunctions.handleSuccess(mContext, response.body().msg,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            BookingDetailActivity.this.onBackPressed();
                                        }
                                    });
                        else GeneralFunctions.handleError(mContext, response.body().msg);
                    } else GeneralFunctions.handleError(mContext, response.message());
                }

                @Override
                public void onFailure(Call<PojoSuccess> call, Throwable t) {
                    ProgressBarDialog.dismissProgressDialog();
                    GeneralFunctions.handleError(mContext, t.getLocalizedMessage());
                }
            });
        } else detector.showNoInternetDialog(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    /**
     * greenrobot EventBus calls this by its name on the main thread for String events. Only the
     * string "BookingDetailActivity" triggers a refetch. It then clears every sticky event, of any
     * type, so the same event is not delivered again at the next sticky registration.
     */
    public void onEventMainThread(String s) {
        if (s.equals("BookingDetailActivity")) {
            getBookingDetails();
            EventBus.getDefault().removeAllStickyEvents();
        }
    }

    @Override
    public void onBackPressed() {
        // finish follows the default back handling, so the screen closes even when this is called
        // from the dialog callbacks above.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated, so the toolbar shows no items.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the sticky registration in onCreate; a null token removes every pending
        // callback, including the visibility recheck.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        // On a grant, checkPermission runs again, now finds the permission and places the call. A
        // denial or empty result does nothing.
        if (requestCode == MY_PERMISSIONS_CALL_PHONE && grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED)
            checkPermission();
    }

    /**
     * Request code used in checkPermission and matched in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_CALL_PHONE = 101;


    /**
     * Builds the booking fee dialog from the bookfee_dialog layout. Both buttons accept the
     * request with status "1" and differ only in the flag: "1" for yes and "2" for no.
     */
    private void showDialog() {
        final MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                .customView(R.layout.bookfee_dialog, true).build();

        // The custom view holds the inflated bookfee_dialog layout; each findViewById below
        // depends on ids in that layout.
        View view = materialDialog.getCustomView();

        SimpleDraweeView sdvProfile = view.findViewById(R.id.sdvProfile);
        if (datum.profile_pic.contains("http://"))
            sdvProfile.setImageURI(Uri.parse(datum.profile_pic));
        else sdvProfile.setImageURI(Uri.parse(DataNames.IMAGE_URL + datum.profile_pic + "/80/80"));
        TextView tvQuickReg = view.findViewById(R.id.tvQuickBooking);
        TextView tvDesc = view.findViewById(R.id.tvDesc);
        TextView tvCharges = view.findViewById(R.id.tvCharges);

        TextView tvYes = view.findViewById(R.id.tvYes);
        TextView tvNo = view.findViewById(R.id.tvNo);

        tvQuickReg.setTypeface(AppGlobal.semi_bold);
        tvDesc.setTypeface(AppGlobal.regular);
        tvCharges.setTypeface(AppGlobal.regular);
        tvYes.setTypeface(AppGlobal.bold);
        tvNo.setTypeface(AppGlobal.bold);

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request so the progress dialog shown by
                // acceptRejectApi is not hidden behind it.
                materialDialog.dismiss();

                acceptRejectApi("1", datum.book_guard_id, BookingDetailActivity.this, "1");
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                acceptRejectApi("1", datum.book_guard_id, BookingDetailActivity.this, "2");
            }
        });
        //show
        materialDialog.show();
    }
}
