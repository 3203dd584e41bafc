/*
 * Runs the main screen after login: a navigation drawer, a toolbar menu and a fragment area where
 * bookings, notifications and legal pages are shown. On start it checks location permission and
 * providers, then after a short delay creates the location tracker and starts
 * UpdateLocationService, and it sends the push registration token to the server. Each resume
 * reloads the saved user from Prefs into the drawer header and wires the online switch, whose
 * changes are sent to the server and saved back only on success. Fragments are recorded in per-tab
 * stacks ("HOME" and "REST") that pushFragments fills and popFragments reads, while the date
 * picker's choice leaves as a broadcast.
 */
package com.tordania.becomeaguard.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.fragments.BookingFragment;
import com.tordania.becomeaguard.fragments.DatePickerFragment;
import com.tordania.becomeaguard.fragments.LegalFragment;
import com.tordania.becomeaguard.fragments.NotificationFragment;
import com.tordania.becomeaguard.model.PojoLogin;
import com.tordania.becomeaguard.model.PojoSuccess;
import com.tordania.becomeaguard.retrofit.Config;
import com.tordania.becomeaguard.retrofit.Prefs;
import com.tordania.becomeaguard.retrofit.RestClient;
import com.tordania.becomeaguard.services.UpdateLocationService;
import com.tordania.becomeaguard.utils.AppGlobal;
import com.tordania.becomeaguard.utils.ConnectionDetector;
import com.tordania.becomeaguard.utils.DataNames;
import com.tordania.becomeaguard.utils.GPSTrackerNew;
import com.tordania.becomeaguard.utils.GeneralFunctions;
import com.tordania.becomeaguard.utils.ProgressBarDialog;
import com.tordania.becomeaguard.utils.StaticFunction;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Stack;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.conatiner)
    public View conatiner1;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.sdvProfile)
    SimpleDraweeView sdvProfile;

    @BindView(R.id.scOnline)
    SwitchCompat scOnline;

    @BindView(R.id.tvBookings)
    TextView tvBookings;

    @BindView(R.id.tvPayments)
    TextView tvPayments;

    @BindView(R.id.tvNotifications)
    TextView tvNotifications;

    @BindView(R.id.tvContactUs)
    TextView tvContactUs;

    @BindView(R.id.tvLegal)
    TextView tvPrivacy;

    @BindView(R.id.tvLogout)
    TextView tvLogout;

    /**
     * Checked before every server request; when offline, its own dialog is shown instead of a
     * call.
     */
    private ConnectionDetector detector;


    /**
     * Null until onCreateOptionsMenu runs; homeIcon and notiIcon read it, so they may only run
     * after the menu exists.
     */
    private Menu menu;
    /**
     * Names the stack in mStacks that popFragments works on.
     */
    public String mCurrentTab = "HOME";
    private static final int REQUEST_LOCATION_PERMISSION = 0;
    /**
     * Request code for the location settings screen opened from the provider dialog.
     */
    private static final int INTENT_TURN_ON_GPS = 0;
    /**
     * Null until the delayed start in checkForLocation runs, which is why onDestroy checks it
     * first.
     */
    public GPSTrackerNew gpsTrackerNew;

    /**
     * Fragment history per tab, keyed "HOME" and "REST"; built in setupTabs, pushed by
     * pushFragments when shouldAdd is set, and read by popFragments.
     */
    public HashMap<String, Stack<Fragment>> mStacks;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before settoolbar, setTypeface and initialize, which all use the bound views.
        ButterKnife.bind(this);
        detector = new ConnectionDetector(this);
        settoolbar();
        checkForLocationPermission(1000);
        StaticFunction.alarmFunction(this);
        setTypeface();
        // setupTabs has to come before the first pushFragments call, which pushes onto
        // mStacks.get("HOME"); without it the map would still be null.
        setupTabs();
        updateRegid();
        // back is true, so the first bookings fragment is added and also gets a fragment back
        // stack entry.
        pushFragments("HOME", new BookingFragment(), false, true, "main", true);
    }

    /**
     * Sends the Firebase token with the access token; both callbacks are empty, so the result is
     * ignored, and nothing is sent while offline.
     */
    private void updateRegid() {
        if (detector.isConnectingToInternet()) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("access_token", StaticFunction.getAccessToken(this));
            hashMap.put("reg_id", FirebaseInstanceId.getInstance().getToken());
            RestClient.getModalApiService().setRegId(hashMap).enqueue(new Callback<PojoSuccess>() {
                @Override
                public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {

                }

                @Override
                public void onFailure(Call<PojoSuccess> call, Throwable t) {

                }
            });
        }
    }


    /**
     * On API levels below M the location permission is granted at install, so only M and above ask
     * at runtime; when a request is made, the delay argument is not used and the result handler
     * calls checkForLocation with 1000.
     */
    private void checkForLocationPermission(int delay) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            } else {
                checkForLocation(delay);
            }
        } else {
            checkForLocation(delay);
        }
    }


    /*results of permisions before the start of app*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // Only one permission is requested, so only the first result is read. If it is denied,
            // or the request was interrupted with no result, location tracking is never started.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkForLocation(1000);
            }
        }
    }

    /**
     * Proceeds when at least one of the GPS and network providers is on; otherwise it asks the
     * user to open location settings and starts nothing.
     */
    private void checkForLocation(int delay) {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        // Each provider is checked in its own try block, so an exception from one leaves its flag
        // false and the other is still read.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!gps_enabled && !network_enabled) {
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(getResources().getString(R.string.please_enable_location));
            dialog.setPositiveButton(getResources().getString(R.string.go_to_settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, INTENT_TURN_ON_GPS);
                }
            });
            // Cancel only closes the dialog, so tracking stays off until checkForLocation runs
            // again.
            dialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                }
            });
            dialog.show();
        } else {
            // The wait runs on a new thread so the main thread is not blocked; with delay 1000 the
            // tracker and service start about one second later. If the sleep is interrupted, they
            // start early.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Creating the tracker and starting the service are posted back to the UI
                    // thread.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gpsTrackerNew = new GPSTrackerNew(MainActivity.this);
                            startService(new Intent(MainActivity.this, UpdateLocationService.class));
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading the saved user on each resume keeps the header in step with changes made on
        // other screens, such as the profile screen.
        initialize();
        // Registered here and unregistered in onPause, so the receiver only runs while this screen
        // is in the foreground.
        registerReceiver(locationReceiver, new IntentFilter("intent_get_location"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(locationReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tracker takes location updates for this screen; they end with it.
        if (gpsTrackerNew != null) {
            // Releases the tracker created in checkForLocation; it is null when tracking never
            // started.
            gpsTrackerNew.onDestroy();
        }
    }

    public void setupTabs() {
        // Replaces any existing stacks, so a later call clears the history of both tabs.
        mStacks = new HashMap<String, Stack<Fragment>>();
        mStacks.put("HOME", new Stack<Fragment>());
        mStacks.put("REST", new Stack<Fragment>());
        //Set current tab..
        mCurrentTab = "HOME";
    }

    /**
     * Handles "intent_get_location" broadcasts; an "intent_extra_error_reason" of exactly 0 leads
     * to the Play services update prompt, and any other intent (no reason, or another value) calls
     * StaticFunction.alarmFunction again.
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Location location = new Location("");
            double latitude = intent.getDoubleExtra("intent_extra_location_latitude", 0);
            double longitude = intent.getDoubleExtra("intent_extra_location_longitude", 0);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            // The hasExtra check matters because a missing extra would read the default -1, which
            // is not 0 and falls through to the else branch.
            if (intent.hasExtra("intent_extra_error_reason") && intent.getIntExtra("intent_extra_error_reason", -1) == 0) {
                Toast.makeText(MainActivity.this, "Please update google play services", Toast.LENGTH_SHORT).show();
                GeneralFunctions.updatePlayServices(MainActivity.this);
            } else {
                StaticFunction.alarmFunction(context);
            }
        }
    };

    private void setTypeface() {
        tvUserName.setTypeface(AppGlobal.bold);
        tvBookings.setTypeface(AppGlobal.regular);
        tvPayments.setTypeface(AppGlobal.regular);
        tvNotifications.setTypeface(AppGlobal.regular);
        tvContactUs.setTypeface(AppGlobal.regular);
        tvLogout.setTypeface(AppGlobal.regular);
        tvTitle.setTypeface(AppGlobal.medium);
        tvPrivacy.setTypeface(AppGlobal.regular);
    }

    /**
     * The up indicator is replaced by the drawer icon, and android.R.id.home in
     * onOptionsItemSelected opens the drawer; the built-in title is hidden because tvTitle shows
     * the screen titles.
     */
    private void settoolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer_white);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    /**
     * Assumes "user_data" holds a saved PojoLogin with a profile; the calls below read its fields
     * directly.
     */
    private void initialize() {

        PojoLogin pojoLogin = Prefs.with(this).getObject("user_data", PojoLogin.class);
        tvUserName.setText(pojoLogin.profile.first_name);
        // Any nonzero is_online value shows the switch as on.
        if (pojoLogin.is_online == 0) {
            scOnline.setChecked(false);
        } else {
            scOnline.setChecked(true);
        }
        sdvProfile.getHierarchy().setPlaceholderImage(ContextCompat.getDrawable(this, R.drawable.com_facebook_profile_picture_blank_square));
        if (pojoLogin.profile.profile_pic.contains("https://")) {
            sdvProfile.setImageURI(Uri.parse(pojoLogin.profile.profile_pic));
        } else {
            sdvProfile.setImageURI(Uri.parse(DataNames.IMAGE_URL + pojoLogin.profile.profile_pic + "/100/100"));
        }

        // The listener is attached after the saved state is applied, so applying that state on the
        // first call sends no request.
        scOnline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                checkChangeApi(isChecked);
            }
        });
    }

    /**
     * Sends the switch position to the server as "1" or "0" and writes it into the saved user only
     * when the server reports success.
     */
    private void checkChangeApi(final boolean isOnline) {

        if (detector.isConnectingToInternet()) {
            ProgressBarDialog.showProgressBar(MainActivity.this);
            final HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("access_token", "" + StaticFunction.getAccessToken(MainActivity.this));
            if (isOnline) {
                hashMap.put("is_online", "1");
            } else {
                hashMap.put("is_online", "0");
            }
            Call<PojoSuccess> call = RestClient.getModalApiService().online(hashMap);
            call.enqueue(new Callback<PojoSuccess>() {
                @Override
                public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                    ProgressBarDialog.dismissProgressDialog();
                    // Only HTTP 200 reads the body; any other code shows the response message and
                    // leaves the saved flag as it was.
                    if (response.code() == 200) {
                        if (GeneralFunctions.isSuccess(MainActivity.this, response.body().success)) {
                            PojoLogin pojoLogin = Prefs.with(MainActivity.this).getObject("user_data", PojoLogin.class);
                            // Parses the value that was sent, so switching on stores is_online = 1
                            // and switching off stores 0.
                            pojoLogin.is_online = Integer.parseInt(hashMap.get("is_online"));
                            Prefs.with(MainActivity.this).save("user_data", pojoLogin);
                        } else {
                            GeneralFunctions.handleError(MainActivity.this, response.body().msg);
                        }
                    } else {
                        GeneralFunctions.handleError(MainActivity.this, response.message());
                    }
                }

                @Override
                public void onFailure(Call<PojoSuccess> call, Throwable t) {
                    ProgressBarDialog.dismissProgressDialog();
                    GeneralFunctions.handleError(MainActivity.this, t.getMessage());
                }
            });
        } else {
            detector.showNoInternetDialog(MainActivity.this);
        }
    }


    private void openDrawer() {
        if (!drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.openDrawer(GravityCompat.START);
        }
    }

    private void closeDrawer() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        this.menu = menu;
        return true;
    }


    /**
     * Handles drawer taps; ButterKnife binds this to each listed view id.
     */
    @OnClick({R.id.tvBookings, R.id.tvPayments, R.id.tvNotifications, R.id.tvContactUs, R.id.tvLogout, R.id.rlHeader, R.id.tvLegal})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.rlHeader:
                startActivity(new Intent(this, ProfileActivity.class));
                closeDrawer();
                break;

            case R.id.tvBookings:
                // homeIcon shows the toolbar's notification and calendar items again and sets the
                // bookings title.
                homeIcon();
                // back is false, so the bookings fragment replaces the container content with no
                // fragment back stack entry, though it is still pushed onto the HOME stack.
                pushFragments("HOME", new BookingFragment(), false, true, "main", false);
                closeDrawer();
                break;

            case R.id.tvPayments:
                closeDrawer();

                // The bank setup page opens unless "is_account_setup" is saved as "1"; a missing
                // value reads as "" and also opens it.
                if (!Prefs.with(this).getString("is_account_setup", "").equals("1")) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("extra_url", Config.getStripeBankSetupUrl());
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_seppd, R.anim.anim_nothing);
                } else {
                    Toast.makeText(this, getString(R.string.setup_acc_msg), Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.tvNotifications:
                tvTitle.setText(getString(R.string.notifications));
                notiIcon();
                pushFragments("REST", new NotificationFragment(), false, true, "main", true);
                closeDrawer();
                break;

            case R.id.tvContactUs:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:contact@support.example"));
                // Checking resolveActivity first avoids starting an intent that no installed app
                // can handle.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    GeneralFunctions.handleError(MainActivity.this, "There is no application to send an email");
                }
                break;

            case R.id.tvLegal:
                notiIcon();
                // Must come after notiIcon, which sets the notifications title; in the other order
                // the legal page would show that title.
                tvTitle.setText(getString(R.string.legal));
                pushFragments("REST", new LegalFragment(), false, true, "main", true);
                closeDrawer();
                break;

            case R.id.tvLogout:
                showConfirmDialog();
                break;
        }
    }

    /**
     * Logout only goes ahead after OK; Cancel has no listener and just closes the dialog.
     */
    private void showConfirmDialog() {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("Logout")
                .setMessage("Are you sure you want to logout?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        logoutApi();
                    }
                })
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Posts the access token to the logout endpoint; only a successful reply clears the saved
     * user.
     */
    private void logoutApi() {
        if (detector.isConnectingToInternet()) {
            ProgressBarDialog.showProgressBar(MainActivity.this);
            final HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("access_token", "" + StaticFunction.getAccessToken(MainActivity.this));
            Call<PojoSuccess> call = RestClient.getModalApiService().logout(hashMap);
            call.enqueue(new Callback<PojoSuccess>() {
                @Override
                public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                    ProgressBarDialog.dismissProgressDialog();
                    if (response.code() == 200) {
                        if (GeneralFunctions.isSuccess(MainActivity.this, response.body().success)) {
                            GeneralFunctions.handleSuccess(MainActivity.this, response.body().msg);
                            // The saved user is removed before LoginActivity starts, and finish()
                            // takes this screen off the task so back does not return to it.
                            Prefs.with(MainActivity.this).remove("user_data");
                            finish();
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        } else {
                            GeneralFunctions.handleError(MainActivity.this, response.body().msg);
                        }
                    } else {
                        GeneralFunctions.handleError(MainActivity.this, response.message());
                    }
                }

                @Override
                public void onFailure(Call<PojoSuccess> call, Throwable t) {
                    ProgressBarDialog.dismissProgressDialog();
                    GeneralFunctions.handleError(MainActivity.this, t.getMessage());
                }
            });
        } else {
            detector.showNoInternetDialog(MainActivity.this);
        }
    }

    /**
     * tag must be "HOME" or "REST" when shouldAdd is true, because any other key makes mStacks.get
     * return null and the push throws. With back true the fragment is added on top and recorded in
     * the fragment back stack; with back false it replaces what the container holds.
     */
    public void pushFragments(String tag, Fragment fragment, boolean shouldAnimate, boolean shouldAdd, String frag_tag, boolean back) {
        if (shouldAdd)
            mStacks.get(tag).push(fragment);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        if (shouldAnimate)
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);

        if (back) {
            ft.add(R.id.flContainer, fragment, frag_tag);
            ft.addToBackStack("");
        } else
            ft.replace(R.id.flContainer, fragment, frag_tag);

        ft.commit();
    }

    /**
     * Shows the second-last fragment of the current tab's stack and drops the top one. With fewer
     * than two entries, elementAt throws before the pop, and the catch leaves both the stack and
     * the screen unchanged.
     */
    public void popFragments(boolean shouldAnimate) {
        try {
            //Select the second last fragment in current tab's stack..
            //which will be shown after the fragment transaction given below
            Fragment fragment = mStacks.get(mCurrentTab).elementAt(mStacks.get(mCurrentTab).size() - 2);

            //pop current fragment from stack..
            mStacks.get(mCurrentTab).pop();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            if (shouldAnimate)
                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);

            // No tag is given here, unlike pushFragments, which tags its fragments "main".
            ft.replace(R.id.flContainer, fragment);
            if (fragment.isVisible()) {
                fragment.onResume();

            }
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // A back press closes an open drawer; otherwise it shows the exit prompt. The fragment back
        // stack is never popped here.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START);
        } else {
            exitDialog();
        }
    }

    /**
     * finishAffinity closes this activity and those below it in the task with the same affinity.
     * setCancelable(false) means only the two buttons can close the dialog.
     */
    private void exitDialog() {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(R.string.dialog_do_you_want_to_exit)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finishAffinity();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(false)
                .show();
    }

    private void homeIcon() {
        // Both toolbar items come from R.menu.main, so this needs the menu saved in
        // onCreateOptionsMenu.
        menu.findItem(R.id.notifications).setVisible(true);
        menu.findItem(R.id.calender).setVisible(true);
        tvTitle.setText(getString(R.string.bookings));
    }

    /**
     * Hides the bookings-only toolbar items and sets the notifications title, which callers may
     * overwrite afterwards.
     */
    private void notiIcon() {
        menu.findItem(R.id.notifications).setVisible(false);
        menu.findItem(R.id.calender).setVisible(false);
        tvTitle.setText(getString(R.string.notifications));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.notifications:
                tvTitle.setText(getString(R.string.notifications));
                notiIcon();
                pushFragments("REST", new NotificationFragment(), false, true, "main", true);
                closeDrawer();
                break;

            case R.id.calender:
                showDatePicker();
                break;

            // android.R.id.home is the drawer icon set in settoolbar.
            case android.R.id.home:
                openDrawer();
                break;
        }
        // Every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }


    /**
     * The picker opens on today's year, month and day and receives the current time in
     * milliseconds as "minTime"; the chosen date comes back through ondate.
     */
    private void showDatePicker() {
        DatePickerFragment fragment = new DatePickerFragment();
        Calendar cal = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", cal.get(Calendar.YEAR));
        args.putInt("month", cal.get(Calendar.MONTH));
        args.putInt("day", cal.get(Calendar.DAY_OF_MONTH));
        args.putLong("minTime", cal.getTimeInMillis());
        fragment.setArguments(args);
        fragment.setCallBack(ondate);
        fragment.show(getSupportFragmentManager(), "Date Picker");
    }


    /**
     * Passed to DatePickerFragment through setCallBack in showDatePicker.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @SuppressLint("DefaultLocale")
        @Override
        public void onDateSet(final DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The date is only broadcast while the picker view is on screen.
            if (view.isShown()) {
                // monthOfYear is zero-based, hence +1. Zero-padded like the bookings' dates, so
                // today's date reads as "Today".
                String date = GeneralFunctions.getFormattedPager(String.format(Locale.US, "%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
                // The formatted date goes out under the action "ActionBroadcastReciever" with the
                // extra "date"; this activity only sends it and does not read it.
                Intent intent = new Intent("ActionBroadcastReciever");
                intent.putExtra("date", date);
                sendBroadcast(intent);
            }
        }
    };

}
