/*
 * Shows the third sign-up form, where current and past employer details are entered, and submits
 * it to the server when Next is tapped. onCreate must bind the views before settoolbar and
 * settypeface use them. On a tap, isVerified picks a flag from whether any employer field has
 * text, and stepthirdApi posts the guard id saved in Prefs together with that flag and the eight
 * trimmed fields. The reply's guard id and the whole reply are saved to Prefs, and then the
 * reply's formStatus chooses the next screen.
 */
package com.tordania.becomeaguard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.model.PojoLogin;
import com.tordania.becomeaguard.retrofit.Prefs;
import com.tordania.becomeaguard.retrofit.RestClient;
import com.tordania.becomeaguard.utils.AppGlobal;
import com.tordania.becomeaguard.utils.ConnectionDetector;
import com.tordania.becomeaguard.utils.GeneralFunctions;
import com.tordania.becomeaguard.utils.ProgressBarDialog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpStep3Activity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.tvStep1)
    TextView tvStep1;
    @BindView(R.id.tvCurrentEmployer)
    TextView tvCurrentEmployer;
    @BindView(R.id.etSName)
    TextView etSName;
    @BindView(R.id.etAddress)
    TextView etAddress;
    @BindView(R.id.etContact)
    TextView etContact;
    @BindView(R.id.etRelationship)
    TextView etRelationship;
    @BindView(R.id.tvPastEmployer)
    TextView tvPastEmployer;
    @BindView(R.id.etPastName)
    TextView etPastName;
    @BindView(R.id.etPastAddress)
    TextView etPastAddress;
    @BindView(R.id.etPastContact)
    TextView etPastContact;
    @BindView(R.id.etPastRelationship)
    TextView etPastRelationship;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks up every annotated
        // view by id and throws if one is missing.
        setContentView(R.layout.activity_seignup_3);

        ButterKnife.bind(this);
        settoolbar();
        settypeface();
    }

    /**
     * Applies the shared fonts held in AppGlobal: medium for the headings, semi_bold for Next, and
     * regular for the eight input fields.
     */
    private void settypeface() {

        tvTitle.setTypeface(AppGlobal.medium);
        tvNext.setTypeface(AppGlobal.semi_bold);
        tvStep1.setTypeface(AppGlobal.medium);
        tvCurrentEmployer.setTypeface(AppGlobal.medium);
        tvPastEmployer.setTypeface(AppGlobal.medium);
        etSName.setTypeface(AppGlobal.regular);
        etAddress.setTypeface(AppGlobal.regular);
        etContact.setTypeface(AppGlobal.regular);
        etRelationship.setTypeface(AppGlobal.regular);
        etPastAddress.setTypeface(AppGlobal.regular);
        etPastRelationship.setTypeface(AppGlobal.regular);
        etPastContact.setTypeface(AppGlobal.regular);
        etPastName.setTypeface(AppGlobal.regular);

    }

    /**
     * Installs the layout's toolbar as the action bar with a grey back arrow and no title; taps on
     * the arrow arrive in onOptionsItemSelected as android.R.id.home.
     */
    private void settoolbar() {

        /*toolbar */
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these calls
        // must follow that one.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_grey);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow behaves like the back key, and the superclass handler's result is still
        // returned for every item.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.tvNext)
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvNext:
                // Flag 2 is sent when at least one employer field has text, and flag 1 when all
                // are blank. For example, a past contact of " 555 " alone still trims to non-empty
                // and gives flag 2.
                if (isVerified())
                    stepthirdApi(2);
                else
                    stepthirdApi(1);
                break;

        }
    }

    private void stepthirdApi(int flag) {

        // With no connection only the no-internet dialog is shown, and nothing is sent.
        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        if (connectionDetector.isConnectingToInternet()) {

            // Both onResponse and onFailure dismiss this dialog, so every outcome of the request
            // clears it.
            ProgressBarDialog.showProgressBar(this);
            // The guard id saved by an earlier step is read back; if none is stored, the default
            // empty string is sent.
            String id = Prefs.with(this).getString("guardId", "");
            HashMap<String, String> params = new HashMap<>();
            params.put("user_guard_id", "" + id);
            // Prefixing with an empty string turns the int into text, so flag 2 is sent as "2".
            params.put("flag", "" + flag);
            // Every field value is trimmed, so a field holding only spaces is sent as an empty
            // string.
            params.put("current_employer_name", "" + etSName.getText().toString().trim());
            params.put("current_employer_address", "" + etAddress.getText().toString().trim());
            params.put("current_employer_contact", "" + etContact.getText().toString().trim());
            params.put("current_employer_relationship", "" + etRelationship.getText().toString().trim());
            params.put("past_employer_name", "" + etPastName.getText().toString().trim());
            params.put("past_employer_address", "" + etPastAddress.getText().toString().trim());
            params.put("past_employer_contact", "" + etPastContact.getText().toString().trim());
            params.put("past_employer_relationship", "" + etPastRelationship.getText().toString().trim());


            RestClient.getModalApiService().signUp3(params).enqueue(new Callback<PojoLogin>() {
                @Override
                public void onResponse(Call<PojoLogin> call, Response<PojoLogin> response) {
                    ProgressBarDialog.dismissProgressDialog();
                    // Only an HTTP 200 reply reaches the body; any other status shows
                    // response.message() as the error.
                    if (response.code() == 200) {
                        if (GeneralFunctions.isSuccess(SignUpStep3Activity.this, response.body().success)) {
                            // The guard id from the reply replaces the stored one, so later steps
                            // read the id the server returned.
                            Prefs.with(SignUpStep3Activity.this).save("guardId", response.body().profile.user_guard_id);
                            Prefs.with(SignUpStep3Activity.this).save("user_data", response.body());

                            // formStatus decides the next screen. "1" goes back to step 2, "2"
                            // reopens this step, and "3" moves on to step 4. Any other value opens
                            // StatusActivity in a new task with CLEAR_TOP and finishes every
                            // activity in this affinity.
                            switch (response.body().formStatus) {
                                case "1":
                                    startActivity(new Intent(SignUpStep3Activity.this, SignUpStep2Activity.class));
                                    break;
                                case "2":
                                    startActivity(new Intent(SignUpStep3Activity.this, SignUpStep3Activity.class));
                                    break;
                                case "3":
                                    startActivity(new Intent(SignUpStep3Activity.this, SignUpStep4Activity.class));
                                    break;
                                default:
                                    startActivity(new Intent(SignUpStep3Activity.this, StatusActivity.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    finishAffinity();
                                    break;

                            }

                            // This runs right after startActivity, so the slide animation applies
                            // to the transition just started.
                            overridePendingTransition(R.anim.slide_left_fast_in, R.anim.slide_left_fast);
                        } else
                            GeneralFunctions.handleError(SignUpStep3Activity.this, response.body().msg);

                    } else
                        GeneralFunctions.handleError(SignUpStep3Activity.this, response.message());
                }

                @Override
                public void onFailure(Call<PojoLogin> call, Throwable t) {
                    ProgressBarDialog.dismissProgressDialog();
                    // Network and parsing failures end here, and the throwable's message is shown.
                    GeneralFunctions.handleError(SignUpStep3Activity.this, t.getMessage());
                }
            });
        } else connectionDetector.showNoInternetDialog(this);
    }

    /**
     * Returns true as soon as any of the eight employer fields is non-empty after trimming, so one
     * filled field is enough.
     */
    private boolean isVerified() {
        if (etSName.getText().toString().trim().length() != 0 || etAddress.getText().toString().trim().length() != 0
                || etContact.getText().toString().trim().length() != 0 || etRelationship.getText().toString().trim().length() != 0
                || etPastName.getText().toString().trim().length() != 0 || etPastContact.getText().toString().trim().length() != 0 || etPastAddress.getText().toString().trim().length() != 0
                || etPastRelationship.getText().toString().trim().length() != 0)
            return true;
        else
            return false;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }
}
