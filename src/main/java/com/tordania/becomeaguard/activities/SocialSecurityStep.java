/*
 * Collects a social security number typed into three boxes, checked for at least 3, 2 and 4
 * characters, and requires the background-check checkbox. It then posts the number, joined with
 * dashes, together with the stored guard id to the signStep2 endpoint. setData renders the
 * disclosure text, lets cbExpand show or hide it, and adds the listeners that move focus forward
 * when a box fills and back when one empties. tvNext runs isVerified and calls socialSecurityApi
 * only if it passes, and that call's callback stores the returned guard id and opens the screen
 * named by formStatus.
 */
package com.tordania.becomeaguard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.model.PojoSignup;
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

public class SocialSecurityStep extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.tvStep1)
    TextView tvStep1;
    @BindView(R.id.et1)
    EditText et1;
    @BindView(R.id.et2)
    EditText et2;
    @BindView(R.id.et3)
    EditText et3;
    @BindView(R.id.tvSecure)
    TextView tvSecure;
    @BindView(R.id.tvPrivate)
    TextView tvPrivate;
    @BindView(R.id.tvNoCredit)
    TextView tvNoCredit;
    @BindView(R.id.tvSec)
    TextView tvSec;
    @BindView(R.id.tvRev)
    TextView tvRev;
    @BindView(R.id.cbExpand)
    CheckBox cbExpand;
    @BindView(R.id.tvHed)
    TextView tvHed;
    @BindView(R.id.cbSelect)
    CheckBox cbSelect;
    @BindView(R.id.tvHtml)
    TextView tvHtml;
    /**
     * Created once in onCreate and reused by socialSecurityApi.
     */
    private ConnectionDetector connectionDetector;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socal_security);
        ButterKnife.bind(this);
        // Created before setData, so it exists by the time tvNext can be tapped.
        connectionDetector = new ConnectionDetector(this);
        settoolbar();
        settypeface();
        setData();
    }

    private void setData() {
        // Html.fromHtml turns the disclosure markup into styled text, and its anchor becomes a
        // clickable span.
        Spanned spanned = Html.fromHtml("<p><span style=\"color: #000000;\"><strong>Acme Staffing Corp. also known as Acme Staffing is an entity that offers resources to professional talent who provide administrative services requested through the Acme Staffing app or website. Acme Staffing Corp. may now, or at any time while you are an independent administrative related service provider with an independent contractor relationship with Acme Staffing Corp. obtain a consumer report for verifying information within your proposal to enter into or maintain an independent contractor relationship. By obtaining a private investigative consumer report and/or or consumer report (background check) from Checkr, Inc., a consumer reporting agency. </strong></span></p>\n" +
                "<p><span style=\"color: #000000;\"><strong>As allowed by law, I understand and agree that Acme Staffing Corp. may obtain additional background checks without a new authorization from me during my independent contractor relationship with Acme Staffing Corp., if any and from consumer reporting agency&rsquo;s other than Checkr such as but not limited to Accurate Background Inc.</strong></span></p>\n" +
                "<p><span style=\"color: #000000;\"><strong>California: You have a right to view the file that the consumer reporting agency has with your information, and order a copy of their file, upon submitting proper identification and paying actual copying costs, by visiting their offices, during normal business hours. You also have a right to submit a written request to the consumer reporting agency for a copy of your file to be provided to you by certified mail or for a telephonic file summary. The consumer reporting agency may explain to you the information furnished and can answer questions about information in your file, including any coded information.</strong></span></p>\n" +
                "<p><span style=\"color: #000000;\"><strong>Minnesota: You have a right, upon written requests to the consumer reporting agency a complete disclosure of any background check Acme Staffing ordered about you. The consumer report agency must provide you with this disclosure within 5 business days after receipt of your request or from when the report was requested by Acme Staffing, whichever date is later.</strong></span></p>\n" +
                "<p><span style=\"color: #000000;\"><strong>New York: You have the right to be informed by written request whether Acme Staffing ran a background check about you. Shown below is the address and telephone number. You may inspect and receive a copy of any such report by contacting the consumer reporting agency.</strong></span></p>\n" +
                "<p><span style=\"color: #000000;\"><strong>I have carefully read and understand the Background Check Disclosure and by my electronic signature authorize Acme Staffing Corp. to obtain a background check about me from a consumer reporting agency in connection with my proposal to enter as an independent contractor relationship. Acme Staffing Corp. obtains background checks from Checkr, Inc. located at 2505 Mariposa Street, San Francisco, CA 94110 - 1-844-824-3257 - Privacy policy: <a style=\"color: #000000;\" href=\"https://checkr.com/privacy-policy/\">https://checkr.com/privacy-policy/</a>.</strong></span></p>");
        tvHtml.setText(spanned);
        tvHtml.setClickable(true);
        // Without LinkMovementMethod the link span is drawn but tapping it does nothing.
        tvHtml.setMovementMethod(LinkMovementMethod.getInstance());
        cbExpand.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the disclosure and labels the box "Expand -"; unchecked hides it
                // with GONE so it takes no space.
                if (isChecked) {
                    cbExpand.setText("Expand -");
                    tvHtml.setVisibility(View.VISIBLE);
                } else {
                    cbExpand.setText("Expand +");
                    tvHtml.setVisibility(View.GONE);
                }
            }
        });
        // Also attaches tvNext's click listener, so the Next button has no handler until setData
        // has run.
        editTextKeyListener();
    }

    private void settoolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_grey);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void settypeface() {
        tvTitle.setTypeface(AppGlobal.medium);
        tvNext.setTypeface(AppGlobal.semi_bold);
        tvStep1.setTypeface(AppGlobal.bold);
        tvSecure.setTypeface(AppGlobal.regular);
        tvPrivate.setTypeface(AppGlobal.regular);
        tvNoCredit.setTypeface(AppGlobal.regular);
        tvSec.setTypeface(AppGlobal.bold);
        tvHed.setTypeface(AppGlobal.bold);
        tvRev.setTypeface(AppGlobal.bold);
        cbSelect.setTypeface(AppGlobal.bold);
        cbExpand.setTypeface(AppGlobal.bold);
    }

    private void editTextKeyListener() {
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moves on only when the length is exactly 3, so the jump fires once, as the third
                // character arrives.
                if (s.length() == 3) {
                    et2.requestFocus();
                }
            }
        });

        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // At exactly 2 characters focus moves to et3; when et2 is cleared focus goes back
                // to et1 (s and et2's text are the same content here).
                if (s.length() == 2) {
                    et3.requestFocus();
                } else if (et2.getText().length() == 0) {
                    et1.requestFocus();
                }
            }
        });

        et3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Emptying et3 sends focus back to et2; as the last box it has no forward jump.
                if (et3.getText().length() == 0) {
                    et2.requestFocus();
                }
            }
        });

        // Covers a case the watchers miss: pressing delete in a box that is already empty changes
        // no text, so afterTextChanged never fires. Checking ACTION_DOWN acts once per press
        // rather than on both key down and key up.
        et2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (et2.getText().toString().isEmpty())) {
                        et1.requestFocus();
                    }
                }
                // Returning false lets the EditText still handle the key itself.
                return false;
            }
        });


        et3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (et3.getText().toString().isEmpty())) {
                        et2.requestFocus();
                    }
                }
                return false;
            }
        });

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is only sent when every check in isVerified passes.
                if (isVerified()) {
                    socialSecurityApi();
                }
            }
        });

    }

    private boolean isVerified() {
        // Checks run in a fixed order and stop at the first failure, which gets the error and the
        // focus: all empty checks first, then the minimum lengths 3, 2 and 4, then the checkbox.
        // E.g. et1 "12" with et2 empty reports et2 as empty, not et1 as short.
        if (et1.getText().toString().trim().length() == 0) {
            et1.setError(getString(R.string.empty_filed));
            et1.requestFocus();
        } else if (et2.getText().toString().trim().length() == 0) {
            et2.setError(getString(R.string.empty_filed));
            et2.requestFocus();
        } else if (et3.getText().toString().trim().length() == 0) {
            et3.setError(getString(R.string.empty_filed));
            et3.requestFocus();
        } else if (et1.getText().toString().trim().length() < 3) {
            et1.setError("Enter correct SSN");
            et1.requestFocus();
        } else if (et2.getText().toString().trim().length() < 2) {
            et2.setError("Enter correct SSN");
            et2.requestFocus();
        } else if (et3.getText().toString().trim().length() < 4) {
            et3.setError("Enter correct SSN");
            et3.requestFocus();
        } else if (!cbSelect.isChecked()) {
            // The checkbox failure only shows a toast; no field gets an error or focus.
            Toast.makeText(this, "Please agree with Background Check Disclosure", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }


    private void socialSecurityApi() {
        if (connectionDetector.isConnectingToInternet()) {
            ProgressBarDialog.showProgressBar(this);
            // The three boxes are joined with dashes, e.g. "111", "22" and "3333" give
            // "111-22-3333".
            String socialSecurityNo = et1.getText().toString() + "-" + et2.getText().toString() + "-" + et3.getText().toString();
            String guard_id = Prefs.with(this).getString("guardId", "");
            HashMap<String, String> map = new HashMap<>();
            map.put("user_guard_id", guard_id);
            map.put("social_security_no", socialSecurityNo);

            RestClient.getModalApiService().signStep2(map).enqueue(new Callback<PojoSignup>() {
                @Override
                public void onResponse(Call<PojoSignup> call, Response<PojoSignup> response) {
                    ProgressBarDialog.dismissProgressDialog();
                    // Only HTTP 200 reads the body; any other code is reported with
                    // response.message().
                    if (response.code() == 200) {
                        if (GeneralFunctions.isSuccess(SocialSecurityStep.this, response.body().success)) {
                            // Stores the returned userGuardId before navigating, so later steps
                            // send it.
                            Prefs.with(SocialSecurityStep.this).save("guardId", response.body().userGuardId);
                            // formStatus 1 reopens this screen, 2 opens step 2 and 3 opens step 3.
                            // Any other value starts nothing but still plays the transition below.
                            // This activity is never finished here, so it stays on the back stack.
                            switch (response.body().formStatus) {
                                case "1":
                                    startActivity(new Intent(SocialSecurityStep.this, SocialSecurityStep.class));
                                    break;
                                case "2":
                                    startActivity(new Intent(SocialSecurityStep.this, SignUpStep2Activity.class));
                                    break;
                                case "3":
                                    startActivity(new Intent(SocialSecurityStep.this, SignUpStep3Activity.class));
                                    break;

                                default:
                                    break;
                            }
                            // The transition applies to the activity started just above.
                            overridePendingTransition(R.anim.slide_left_fast_in, R.anim.slide_left_fast);
                        } else {
                            GeneralFunctions.handleError(SocialSecurityStep.this, response.body().msg);
                        }
                    } else {
                        GeneralFunctions.handleError(SocialSecurityStep.this, response.message());
                    }
                }

                @Override
                public void onFailure(Call<PojoSignup> call, Throwable t) {
                    ProgressBarDialog.dismissProgressDialog();
                    // A transport failure gets no response body, so only the throwable's message
                    // is shown.
                    GeneralFunctions.handleError(SocialSecurityStep.this, t.getMessage());
                }
            });
        } else {
            // Without a connection no request is built and the dialog is shown instead.
            connectionDetector.showNoInternetDialog(this);
        }
    }
}
