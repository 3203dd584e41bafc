/*
 * Shows the review state of the user's profile and offers the next step. The state string comes
 * from the intent's "approve" extra when the screen is opened with "isNotification", and otherwise
 * from the stored "user_data" login. initialize maps "0", "1" and "2" to review, approved and
 * rejected texts, images and button labels, and stores the value in approve. onClick reads approve
 * later, so the main button either enters MainActivity or runs logoutApi. logoutApi removes the
 * stored login and returns to LoginActivity once the user acknowledges the server's success
 * message.
 */
package com.tordania.becomeaguard.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.model.PojoLogin;
import com.tordania.becomeaguard.model.PojoSuccess;
import com.tordania.becomeaguard.retrofit.Prefs;
import com.tordania.becomeaguard.retrofit.RestClient;
import com.tordania.becomeaguard.utils.AppGlobal;
import com.tordania.becomeaguard.utils.GeneralFunctions;
import com.tordania.becomeaguard.utils.ProgressBarDialog;
import com.tordania.becomeaguard.utils.StaticFunction;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatusActivity extends AppCompatActivity {
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvContactUs)
    Button tvContactUs;
    @BindView(R.id.tvLogout)
    Button tvLogout;
    @BindView(R.id.ivStatus)
    ImageView ivStatus;
    /**
     * Filled only on the non-notification path, from stored preferences.
     */
    private PojoLogin pojoLogin;
    /**
     * Set by initialize and read by onClick. It stays "" if no known state was given.
     */
    private String approve = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        // Binding must come before settypeface and initialize, because both use the bound views.
        ButterKnife.bind(this);
        settypeface();
        // A notification supplies the state directly, so the stored login is not read on this
        // path.
        if (getIntent().hasExtra("isNotification")) {
            initialize(getIntent().getStringExtra("approve"));
        } else {
            pojoLogin = Prefs.with(this).getObject("user_data", PojoLogin.class);
            if (pojoLogin != null && pojoLogin.approve != null) {
                initialize(pojoLogin.approve);
            } else {
                // With no stored login or state, the login screen is opened on top of this one.
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

    private void initialize(String approvalState) {
        approve = approvalState;
        // Values other than "0", "1" or "2" leave the layout's own texts and image, but approve
        // still keeps the value.
        switch (approvalState) {
            case "0": {
                // Under review: the contact button is shown and the main button is labelled as
                // logout.
                tvContactUs.setVisibility(View.VISIBLE);
                tvLogout.setText(getString(R.string.logout));
                tvStatus.setText(getString(R.string.your_profile_is_nunder_review));
                tvDesc.setText(getString(R.string.check_back_again));
                ivStatus.setImageResource(R.drawable.img_review);
                break;
            }
            // Approved: the contact button is hidden and the main button is relabelled, so
            // onClick's "1" branch leads into MainActivity.
            case "1": {
                tvContactUs.setVisibility(View.GONE);
                tvLogout.setText(getString(R.string.lets_start));
                tvStatus.setText(getString(R.string.cong));
                tvDesc.setText(getString(R.string.profile_approved));
                ivStatus.setImageResource(R.drawable.img_accepted);
                break;
            }
            // Rejected: the screen looks like the review state apart from text and image, and the
            // main button logs out.
            case "2": {
                tvContactUs.setVisibility(View.VISIBLE);
                tvLogout.setText(getString(R.string.logout));
                tvStatus.setText(getString(R.string.sorry));
                tvDesc.setText(getString(R.string.profile_not_match));
                ivStatus.setImageResource(R.drawable.img_rejected);

                break;
            }
        }

    }

    /**
     * Uses the shared typefaces kept in AppGlobal's static fields for all four labels.
     */
    private void settypeface() {
        tvStatus.setTypeface(AppGlobal.bold);
        tvDesc.setTypeface(AppGlobal.regular);
        tvContactUs.setTypeface(AppGlobal.semi_bold);
        tvLogout.setTypeface(AppGlobal.semi_bold);
    }

    @OnClick({R.id.tvLogout, R.id.tvContactUs})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLogout:
                // This button starts the app only when approved and logs out otherwise. approve is
                // "" until initialize runs, so the logout branch is taken then.
                if (approve.equals("1")) {
                    finishAffinity();
                    startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    logoutApi();
                }
                break;
            case R.id.tvContactUs:
                // Opens whichever app handles mailto links, addressed to the support contact.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:contact@mail.example")));
                break;
        }
    }

    private void logoutApi() {
        // The progress dialog shown here is dismissed first thing in both onResponse and
        // onFailure.
        ProgressBarDialog.showProgressBar(this);
        HashMap<String, String> hashMap = new HashMap<>();
        // The empty-string prefix turns whatever getAccessToken returns into a String for the form
        // map.
        hashMap.put("access_token", "" + StaticFunction.getAccessToken(this));
        Call<PojoSuccess> call = RestClient.getModalApiService().logout(hashMap);
        call.enqueue(new Callback<PojoSuccess>() {
            @Override
            public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                ProgressBarDialog.dismissProgressDialog();
                if (response.code() == 200) {
                    if (GeneralFunctions.isSuccess(StatusActivity.this, response.body().success)) {
                        GeneralFunctions.handleSuccess(StatusActivity.this, response.body().msg, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clearing the stored login and opening LoginActivity happen only
                                // inside the success dialog's button listener, so they wait for
                                // the user's tap.
                                Prefs.with(StatusActivity.this).remove("user_data");
                                finish();
                                // addFlags is used here, so CLEAR_TOP and NEW_TASK are both kept
                                // on the intent.
                                startActivity(new Intent(StatusActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        });

                    } else {
                        GeneralFunctions.handleError(StatusActivity.this, response.body().msg);
                    }

                } else {
                    // For a non-200 reply, the HTTP status message is shown instead of a body
                    // message.
                    GeneralFunctions.handleError(StatusActivity.this, response.message());
                }
            }

            @Override
            public void onFailure(Call<PojoSuccess> call, Throwable t) {
                ProgressBarDialog.dismissProgressDialog();
                // Network or parsing failures show the exception's message, and the stored login
                // is left in place.
                GeneralFunctions.handleError(StatusActivity.this, t.getMessage());
            }
        });


    }
}
