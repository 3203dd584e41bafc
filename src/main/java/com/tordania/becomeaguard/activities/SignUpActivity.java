/*
 * Collects the first sign-up step for a guard (names, address, phone, licence, height, weight,
 * hourly price and date of birth) and posts it as a string map through RestClient. The server's
 * form status then picks which later step opens. onCreate binds the views with ButterKnife, styles
 * them, prefills the first name from the "full name" extra and wires the height spinners. Tapping
 * next runs isVerified first and calls step1Api only when every check passes. The spinner
 * callbacks keep mFeet and mInches in step with the selections, and a price watcher keeps the
 * disabled commission and rate fields derived from the price. A guardId saved in Prefs after a
 * successful call is sent back on later submissions as user_guard_id.
 */
package com.tordania.becomeaguard.activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.fragments.DatePickerFragment;
import com.tordania.becomeaguard.model.PojoSignup;
import com.tordania.becomeaguard.retrofit.Prefs;
import com.tordania.becomeaguard.retrofit.RestClient;
import com.tordania.becomeaguard.utils.AppGlobal;
import com.tordania.becomeaguard.utils.ConnectionDetector;
import com.tordania.becomeaguard.utils.GeneralFunctions;
import com.tordania.becomeaguard.utils.ProgressBarDialog;

import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.tvStep1)
    TextView tvStep1;
    @BindView(R.id.etFirtsName)
    EditText etFirtsName;
    @BindView(R.id.etMiddleName)
    EditText etMiddleName;
    @BindView(R.id.etLastName)
    EditText etLastName;
    @BindView(R.id.etStreetAddress)
    EditText etStreetAddress;
    @BindView(R.id.etcity)
    EditText etcity;
    @BindView(R.id.etState)
    EditText etState;
    @BindView(R.id.etZip)
    EditText etZip;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etLicence)
    EditText etLicence;
    @BindView(R.id.etWeight)
    EditText etWeight;
    @BindView(R.id.etCommision)
    EditText etCommision;
    @BindView(R.id.etRate)
    EditText etRate;
    @BindView(R.id.etSocialNumber)
    EditText etSocialNumber;
    @BindView(R.id.etPrice)
    EditText etPrice;
    @BindView(R.id.tvPrivate)
    TextView tvPrivate;
    @BindView(R.id.tvNoCredit)
    TextView tvNoCredit;
    @BindView(R.id.tvSecure)
    TextView tvSecure;
    @BindView(R.id.spFeet)
    Spinner spFeet;
    @BindView(R.id.spInches)
    Spinner spInches;
    @BindView(R.id.etDob)
    EditText etDob;
    private DatePickerDialog pickerDialog;
    /**
     * Supplies the initial year, month and day for the dialog in getDateOfBirth; nothing in this
     * class changes it after construction.
     */
    private Calendar date = Calendar.getInstance();

    /**
     * Shared by the dialog in getDateOfBirth and the fragment in showDatePicker. It builds an
     * unpadded year-month-day string with the zero-based month shifted by one, so year 1990, month
     * index 2, day 5 becomes "1990-3-5", then passes it to GeneralFunctions.getFormattedDOB before
     * showing it in etDob.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @SuppressLint("DefaultLocale")
        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            // Skips writing the date when the picker view is not shown.
            if (view.isShown()) {
                String date=year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
                date=GeneralFunctions.getFormattedDOB(date);
                etDob.setText(date);
            }
        }
    };

    /**
     * Hold the selected feet and inches labels, which are empty while position 0 is selected.
     * isVerified treats empty as not chosen, and step1Api joins both into the height value.
     */
    private String mFeet = "";
    private String mInches = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_step_1);
        // Must follow setContentView so the layout views exist; settoolbar, settypeface and the
        // name prefill all use the bound fields.
        ButterKnife.bind(this);
        settoolbar();
        settypeface();
        if (getIntent().hasExtra("full name")) {
            etFirtsName.setText(getIntent().getStringExtra("full name"));
        }
        setSpinner();
    }

    /**
     * Fills both spinners from string-array resources, using the simple item layout for both the
     * closed view and the drop-down rows, then attaches this activity as their selection listener.
     */
    private void setSpinner() {
        ArrayAdapter<CharSequence> feetAdapter = ArrayAdapter.createFromResource(this,
                R.array.feet_array, android.R.layout.simple_spinner_item);
        feetAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        spFeet.setAdapter(feetAdapter);

        ArrayAdapter<CharSequence> inchesAdapter = ArrayAdapter.createFromResource(this,
                R.array.inches_array, android.R.layout.simple_spinner_item);
        inchesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        spInches.setAdapter(inchesAdapter);

        setUpSpinnerListeners();

    }

    private void setUpSpinnerListeners() {
        spFeet.setOnItemSelectedListener(this);
        spInches.setOnItemSelectedListener(this);
    }

    /**
     * Besides setting typefaces, disables the commission and rate fields, because the watcher
     * attached below computes their values from the price.
     */
    private void settypeface() {
        tvTitle.setTypeface(AppGlobal.medium);
        tvNext.setTypeface(AppGlobal.semi_bold);
        tvStep1.setTypeface(AppGlobal.medium);
        etCommision.setEnabled(false);
        etRate.setEnabled(false);
        etFirtsName.setTypeface(AppGlobal.regular);
        etMiddleName.setTypeface(AppGlobal.regular);
        etLastName.setTypeface(AppGlobal.regular);
        etStreetAddress.setTypeface(AppGlobal.regular);
        etcity.setTypeface(AppGlobal.regular);
        etState.setTypeface(AppGlobal.regular);
        etZip.setTypeface(AppGlobal.regular);
        etPhone.setTypeface(AppGlobal.regular);
        etLicence.setTypeface(AppGlobal.regular);
        etWeight.setTypeface(AppGlobal.regular);
        etSocialNumber.setTypeface(AppGlobal.regular);
        etPrice.setTypeface(AppGlobal.regular);
        tvPrivate.setTypeface(AppGlobal.regular);
        tvNoCredit.setTypeface(AppGlobal.regular);
        tvSecure.setTypeface(AppGlobal.regular);
        etDob.setTypeface(AppGlobal.regular);
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable editable) {
                // Text with at least one digit is parsed. Commission is 25% of the price and rate
                // is price plus commission, so 20 gives commission 5.0 and rate 25.0, shown as
                // float strings.
                if (etPrice.getText().toString().matches(".*\\d.*")) {
                    float price = Float.parseFloat(etPrice.getText().toString());
                    float commission = (price * 25) / 100;
                    etRate.setText("" + (price + commission));
                    etCommision.setText("" + commission);
                } else {
                    // Clearing the price, or a price with no digit yet such as ".", clears both
                    // derived fields, so no stale values remain.
                    etCommision.setText("");
                    etRate.setText("");
                }
            }
        });
    }

    /**
     * Makes the toolbar the action bar with a grey back arrow and no title text; tapping the arrow
     * arrives in onOptionsItemSelected as android.R.id.home.
     */
    private void settoolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_grey);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow follows the same path as the back key, including the slide-out animation,
        // and the call then falls through to super for its return value.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reached through the debounced click listeners set up by the binding class: etDob opens the
     * date dialog, and tvNext validates and then submits.
     */
    @OnClick({R.id.tvNext, R.id.etDob})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.etDob:
                getDateOfBirth();
                break;
            case R.id.tvNext:
                if (isVerified()) {
                    step1Api();
                }
                break;
        }
    }

    /**
     * Builds a new dialog on every tap and keeps it in pickerDialog. Its starting position comes
     * from date, while the maximum comes from the separate Calendar cal, so date itself is never
     * shifted back.
     */
    private void getDateOfBirth() {
        Calendar cal = Calendar.getInstance();
        pickerDialog = new DatePickerDialog(this, ondate, date
                .get(Calendar.YEAR), date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH));

        // Only allow birth dates of users at least 18 years old
        cal.add(Calendar.YEAR, -18);
        pickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
        pickerDialog.show();
    }

    /**
     * Offers an alternative picker through DatePickerFragment: it passes year, month, a "day"
     * value and the max time in a Bundle, and reuses ondate as the callback.
     */
    private void showDatePicker() {
        DatePickerFragment date = new DatePickerFragment();
   /**
    * Set Up the date 18 years back into dialog
    */
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -18);
        Bundle args = new Bundle();
        args.putInt("year", calendar.get(Calendar.YEAR));
        args.putInt("month", calendar.get(Calendar.MONTH));
        args.putInt("day", calendar.get(Calendar.HOUR_OF_DAY));
        args.putLong("maxTime", calendar.getTimeInMillis());
        date.setArguments(args);
   /**
    * Set Call back to capture selected date
    */
        date.setCallBack(ondate);
        date.show(getSupportFragmentManager(), "Date Picker");
    }

    /**
     * Sends data only when ConnectionDetector reports a connection; otherwise it shows that
     * class's no-internet dialog. The progress dialog shown here is dismissed in both callbacks
     * before any error or navigation.
     */
    private void step1Api() {
        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        if (connectionDetector.isConnectingToInternet()) {
            ProgressBarDialog.showProgressBar(this);
            HashMap<String, String> map = new HashMap<>();
            map.put("dob", "" + etDob.getText().toString().trim());
            map.put("first_name", "" + etFirtsName.getText().toString().trim());
            map.put("middle_name", "" + etMiddleName.getText().toString().trim());
            map.put("last_name", "" + etLastName.getText().toString().trim());
            // Email is always sent, while password and fb_id are added only when the launching
            // intent carries those extras, so either one can be absent from the request.
            map.put("email", "" + getIntent().getStringExtra("emailId"));
            if (getIntent().hasExtra("password")) {
                map.put("password", "" + getIntent().getStringExtra("password"));
            }
            if (getIntent().hasExtra("fb_id")) {
                map.put("fb_id", getIntent().getStringExtra("fb_id"));
            }
            map.put("driving_license", "" + etLicence.getText().toString().trim());
            // Joins the spinner labels with one single quote after feet and two after inches, so
            // feet "5" and inches "10" give 5'10''.
            map.put("height", mFeet + "'" + mInches + "''");
            map.put("weight", "" + etWeight.getText().toString().trim());
            map.put("street_address", "" + etStreetAddress.getText().toString().trim());
            map.put("city", "" + etcity.getText().toString().trim());
            map.put("state", "" + etState.getText().toString().trim());
            map.put("zip_code", "" + etZip.getText().toString().trim());
            map.put("social_security_no", "" + etSocialNumber.getText().toString().trim());
            map.put("phone_number", "" + etPhone.getText().toString().trim());
            map.put("hourly_rate", "" + etPrice.getText().toString().trim());
            // A guard id stored by an earlier successful call is sent back as user_guard_id; with
            // the empty default, the key is left out entirely.
            String guardId = Prefs.with(this).getString("guardId", "");
            if (!guardId.equals("")) {
                map.put("user_guard_id", guardId);
            }
            RestClient.getModalApiService().signUp1(map).enqueue(new Callback<PojoSignup>() {
                @Override
                public void onResponse(Call<PojoSignup> call, Response<PojoSignup> response) {
                    ProgressBarDialog.dismissProgressDialog();
                    // Only HTTP 200 reads the body; any other code passes the response message to
                    // handleError.
                    if (response.code() == 200) {
                        if (GeneralFunctions.isSuccess(SignUpActivity.this, response.body().success)) {
                            // Stores the returned userGuardId before navigating, so any later
                            // submission from this screen includes it.
                            Prefs.with(SignUpActivity.this).save("guardId", response.body().userGuardId);

                            // formStatus "1", "2" or "3" chooses the next screen; any other value
                            // starts no activity.
                            switch (response.body().formStatus) {
                                case "1":
                                    startActivity(new Intent(SignUpActivity.this, SocialSecurityStep.class));
                                    break;
                                case "2":
                                    startActivity(new Intent(SignUpActivity.this, SignUpStep2Activity.class));
                                    break;
                                case "3":
                                    startActivity(new Intent(SignUpActivity.this, SignUpStep3Activity.class));
                                    break;
                            }
                            overridePendingTransition(R.anim.slide_left_fast_in, R.anim.slide_left_fast);
                        } else {
                            GeneralFunctions.handleError(SignUpActivity.this, response.body().msg);
                        }
                    } else {
                        GeneralFunctions.handleError(SignUpActivity.this, response.message());
                    }
                }

                @Override
                public void onFailure(Call<PojoSignup> call, Throwable t) {
                    // A transport failure also dismisses the progress dialog, then shows the
                    // throwable's message.
                    ProgressBarDialog.dismissProgressDialog();
                    GeneralFunctions.handleError(SignUpActivity.this, t.getMessage());
                }
            });
        } else {
            connectionDetector.showNoInternetDialog(this);
        }
    }

    /**
     * Checks fields in screen order and stops at the first failure, setting its error and moving
     * focus there, so each tap shows one error. Names, phone, licence and weight are trimmed
     * before the check; price, date, address, city, state and zip are not. Zip needs at least 5
     * characters, and phone at least 6 after trimming.
     */
    private boolean isVerified() {
        if (etFirtsName.getText().toString().trim().length() == 0) {
            etFirtsName.setError(getString(R.string.empty_first_name));
            etFirtsName.requestFocus();
            return false;
        }
        if (etLastName.getText().toString().trim().length() == 0) {
            etLastName.setError(getString(R.string.empty_last_name));
            etLastName.requestFocus();
            return false;
        }
        if (etPrice.getText().toString().length() == 0) {
            etPrice.setError(getString(R.string.empty_price));
            etPrice.requestFocus();
            return false;
        }
        if (etDob.getText().toString().length() == 0) {
            etDob.setError("Please select date of birth.");
            etDob.requestFocus();
            return false;
        }
        if (etStreetAddress.getText().toString().length() == 0) {
            etStreetAddress.setError(getString(R.string.empty_street_address));
            etStreetAddress.requestFocus();
            return false;
        }
        if (etcity.getText().toString().length() == 0) {
            etcity.setError(getString(R.string.empty_city));
            etcity.requestFocus();
            return false;
        }
        if (etState.getText().toString().length() == 0) {
            etState.setError(getString(R.string.empty_state));
            etState.requestFocus();
            return false;
        }
        if (etZip.getText().toString().length() == 0) {
            etZip.setError(getString(R.string.empty_zip));
            etZip.requestFocus();
            return false;
        }
        if (etZip.getText().toString().length() < 5) {
            etZip.setError("Invalid Zip code");
            etZip.requestFocus();
            return false;
        }
        if (etPhone.getText().toString().trim().length() == 0) {
            etPhone.setError(getString(R.string.empty_phone));
            etPhone.requestFocus();
            return false;
        } else if (etPhone.getText().toString().trim().length() < 6) {
            etPhone.setError("Invalid Phone Number");
            etPhone.requestFocus();
            return false;
        }
        if (etLicence.getText().toString().trim().length() == 0) {
            etLicence.setError(getString(R.string.empty_driving_number));
            etLicence.requestFocus();
            return false;
        }
        if (mFeet.isEmpty()) {
            spFeet.requestFocus();
            ((TextView) spFeet.getSelectedView()).setError("Please Select");
            return false;
        }
        if (mInches.isEmpty()) {
            spInches.requestFocus();
            ((TextView) spInches.getSelectedView()).setError("Please Select");
            return false;
        }
        if (etWeight.getText().toString().trim().length() == 0) {
            etWeight.setError(getString(R.string.empty_weight));
            etWeight.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Calls finish after super, then applies the slide-right animation as this screen leaves.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_right_in_fast, R.anim.slide_right_out_fast);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Both spinners share this listener and are told apart by view id. Position 0 stores an
        // empty string, so returning a spinner to its first item marks it as unselected again; any
        // other position stores the item's label.
        switch (adapterView.getId()) {
            case R.id.spFeet:
                if (spFeet.getSelectedItemPosition() != 0) {
                    mFeet = (String) adapterView.getItemAtPosition(position);
                } else {
                    mFeet = "";
                }
                break;
            case R.id.spInches:
                if (spInches.getSelectedItemPosition() != 0) {
                    mInches = (String) adapterView.getItemAtPosition(position);
                } else {
                    mInches = "";
                }
                break;
        }
    }

    /**
     * Leaves mFeet and mInches at their last values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
