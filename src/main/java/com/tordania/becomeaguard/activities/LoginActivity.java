/*
 * Runs the sign-in screen, where one form serves both a login panel and a sign-up panel. The
 * isLogin flag, set by changePanel, decides whether the main button logs in or checks the email
 * before sign-up. Email login and the Facebook flow both post to the same login endpoint, save the
 * returned guard id and user data in Prefs, then choose the next screen from formStatus. Each
 * network call first checks connectivity, shows the shared progress dialog, dismisses it in each
 * callback branch and sends errors to GeneralFunctions.handleError.
 */
package com.tordania.becomeaguard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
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
import com.tordania.becomeaguard.utils.ConnectionDetector;
import com.tordania.becomeaguard.utils.GeneralFunctions;
import com.tordania.becomeaguard.utils.ProgressBarDialog;
import com.tordania.becomeaguard.utils.dialogs.ForgotPasswordDialouge;
import com.facebook.FacebookException;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends FacebookLoginActivity {
    @BindView(R.id.tvLogo)
    TextView tvLogo;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.tvSignUp)
    TextView tvSignUp;
    /**
     * This field is bound to the tvForgotPassword view, whatever its name suggests.
     */
    @BindView(R.id.tvForgotPassword)
    TextView tvPassword;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.vLogin)
    View vLogin;
    @BindView(R.id.vSignUP)
    View vSignUP;
    /**
     * Created in onCreate, and each API method asks it for connectivity before building a request.
     */
    private ConnectionDetector connectionDetector;
    /**
     * True while the login panel is showing. changePanel flips it and enterLogin reads it. It
     * starts true, so the first press of the main button logs in unless the sign-up tab was
     * chosen.
     */
    private boolean isLogin = true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No setContentView call appears here, so the layout from getLayoutId must already be in
        // place after super.onCreate. Otherwise the bind cannot find the views, and the annotated
        // fields stay unset until this line.
        ButterKnife.bind(this);
        connectionDetector = new ConnectionDetector(this);


        //Setting Typeface to views
        setTypeface();
    }

    @Override
    public int getLayoutId() {
        // Every @BindView and @OnClick id in this class must exist in this layout, or binding
        // fails.
        return R.layout.activity_login;
    }

    @Override
    public void loginSuccess(LoginResult loginResult) {
        // The login result itself is not used. Only a profile request is made here, and the server
        // login starts in OnSuccess from the profile JSON.
        getUserProfile();
    }

    /**
     * Both this method and loginError have empty bodies, so a cancelled or failed Facebook login
     * leaves the form unchanged and shows nothing.
     */
    @Override
    public void loginCancelled() {

    }

    /**
     * For error
     */
    @Override
    public void loginError(FacebookException e) {

    }

    /**
     * Facebook profile received, log in with it on the server
     */
    @Override
    public void OnSuccess(JSONObject response, GraphResponse graphResponse) {
        try {

            // A JSONException, raised when the profile lacks id or name, is only printed, so no
            // server login is sent for that profile.
            fbloginapi(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Applying Custom typeface to views
     */
    private void setTypeface() {
        // These typefaces are read from AppGlobal at creation time, so they need to be loaded
        // before this screen opens.
        tvLogo.setTypeface(AppGlobal.bold);
        tvLogin.setTypeface(AppGlobal.medium);
        tvSignUp.setTypeface(AppGlobal.medium);
        tvPassword.setTypeface(AppGlobal.semi_bold);
        etEmail.setTypeface(AppGlobal.semi_bold);
        etPassword.setTypeface(AppGlobal.semi_bold);
    }


    //This method is handling events click
    @OnClick({R.id.ivLogin, R.id.tvLogin, R.id.tvSignUp, R.id.tvForgotPassword, R.id.ivFacebook})
    public void onClick(View v) {
        // Both tab labels go to changePanel, which tells them apart by identity. Only ivLogin runs
        // validation, and the Facebook icon ignores the form fields.
        switch (v.getId()) {
            case R.id.ivLogin:
                if (isVerified())
                    enterLogin();
                break;
            case R.id.tvLogin:
                changePanel((TextView) v);
                break;
            case R.id.tvForgotPassword:
                // The dialog hands back the typed email, and forgotPasswordApi sends it without
                // running isVerified on it.
                new ForgotPasswordDialouge(this, true, new ForgotPasswordDialouge.OnOkClickListener() {
                    @Override
                    public void onButtonClick(String email) {
                        forgotPasswordApi(email);
                    }
                }).show();
                break;
            case R.id.tvSignUp:
                changePanel((TextView) v);
                break;

            case R.id.ivFacebook:
                performLogin();
                break;
        }
    }

    /**
     * Checks the email on the server, then moves on to the signUp step
     */
    private void emailCheckApi() {
        // Without a connection, only the no-internet dialog appears. No progress bar is opened, so
        // nothing is left to dismiss.
        if (connectionDetector.isConnectingToInternet()) {
            ProgressBarDialog.showProgressBar(this);

            HashMap<String, String> map = new HashMap<>();
            map.put("email", etEmail.getText().toString().trim());
            map.put("flag", "2");

            RestClient.getModalApiService().checkEmail(map).enqueue(new Callback<PojoSuccess>() {
                @Override
                public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                    ProgressBarDialog.dismissProgressDialog();
                    // The body is read only on HTTP 200. Any other code shows the HTTP status
                    // message instead.
                    if (response.code() == 200) {
                        if (GeneralFunctions.isSuccess(LoginActivity.this, response.body().success)) {
                            // The trimmed email and password are passed on under the keys emailId
                            // and password. This screen is not finished, so pressing back returns
                            // to it.
                            startActivity(new Intent(LoginActivity.this, SignUpActivity.class)
                                    .putExtra("emailId", etEmail.getText().toString().trim())
                                    .putExtra("password", etPassword.getText().toString().trim()));
                            overridePendingTransition(R.anim.slide_left_fast_in, R.anim.slide_left_fast);
                        } else {
                            GeneralFunctions.handleError(LoginActivity.this, response.body().msg);
                        }

                    } else {
                        GeneralFunctions.handleError(LoginActivity.this, response.message());

                    }
                }

                @Override
                public void onFailure(Call<PojoSuccess> call, Throwable t) {
                    ProgressBarDialog.dismissProgressDialog();
                    GeneralFunctions.handleError(LoginActivity.this, t.getMessage());
                }
            });

        } else {
            connectionDetector.showNoInternetDialog(this);
        }
    }

    /**
     * Sends only the email to the forgot-password endpoint. On success, the server's msg is shown
     * through handleSuccess. A failed success flag, a non-200 code or a transport error goes to
     * handleError.
     */
    private void forgotPasswordApi(String email) {
        if (connectionDetector.isConnectingToInternet()) {
            ProgressBarDialog.showProgressBar(this);
            HashMap<String, String> map = new HashMap<>();
            map.put("email", "" + email);

            RestClient.getModalApiService().forgotPassword(map).enqueue(new Callback<PojoSuccess>() {
                @Override
                public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                    ProgressBarDialog.dismissProgressDialog();
                    if (response.code() == 200) {
                        if (GeneralFunctions.isSuccess(LoginActivity.this, response.body().success)) {
                            GeneralFunctions.handleSuccess(LoginActivity.this, response.body().msg);

                        } else {
                            GeneralFunctions.handleError(LoginActivity.this, response.body().msg);

                        }
                    } else {
                        GeneralFunctions.handleError(LoginActivity.this, response.message());

                    }
                }

                @Override
                public void onFailure(Call<PojoSuccess> call, Throwable t) {
                    ProgressBarDialog.dismissProgressDialog();
                    GeneralFunctions.handleError(LoginActivity.this, t.getMessage());

                }
            });

        } else {
            connectionDetector.showNoInternetDialog(this);
        }
    }

    /**
     * Checks the fields in order and stops at the first problem, setting an error and focus on
     * that field. It returns true only when every check passes. Values are trimmed first, so a
     * password typed as " abc12 " counts five characters and fails the six-character minimum,
     * while "abcdef" passes.
     */
    private boolean isVerified() {
        if (etEmail.getText().toString().trim().length() == 0) {
            etEmail.setError(getString(R.string.empty_email));
            etEmail.requestFocus();
        } else if (!GeneralFunctions.isValidEmail(etEmail.getText().toString().trim())) {
            etEmail.setError(getString(R.string.invalid_email));
            etEmail.requestFocus();
        } else if (etPassword.getText().toString().trim().length() == 0) {
            etPassword.setError(getString(R.string.empty_password));
            etPassword.requestFocus();
        } else if (etPassword.getText().toString().trim().length() < 6) {
            etPassword.setError(getString(R.string.passwrd_lenght));
            etPassword.requestFocus();
        } else {
            return true;
        }
        return false;
    }

    //method to change between login / singup panels
    private void changePanel(TextView tv) {
        // Compares by reference, so any TextView other than tvLogin, including tvSignUp, selects
        // the sign-up panel.
        if (tv == tvLogin) {
            vLogin.setVisibility(View.VISIBLE);
            vSignUP.setVisibility(View.GONE);
            isLogin = true;
        } else {
            vLogin.setVisibility(View.GONE);
            vSignUP.setVisibility(View.VISIBLE);
            isLogin = false;
        }
    }

    //action for login button click: login or email check depending on the selected panel
    private void enterLogin() {
        // For example, after tapping tvSignUp, isLogin is false, so a valid form goes to
        // emailCheckApi instead of loginApi.
        if (isLogin) {
            loginApi();

        } else {
            emailCheckApi();

        }
    }

    //Logs the user in with email and password
    private void loginApi() {

        if (connectionDetector.isConnectingToInternet()) {
            ProgressBarDialog.showProgressBar(this);
            HashMap<String, String> map = new HashMap<>();
            map.put("email", "" + etEmail.getText().toString().trim());
            map.put("password", "" + etPassword.getText().toString().trim());

            RestClient.getModalApiService().login(map).enqueue(new Callback<PojoLogin>() {
                @Override
                public void onResponse(Call<PojoLogin> call, Response<PojoLogin> response) {
                    ProgressBarDialog.dismissProgressDialog();
                    if (response.code() == 200) {
                        if (GeneralFunctions.isSuccess(LoginActivity.this, response.body().success)) {

                            // The guard id and the whole login body are both saved before
                            // navigating, so they are stored by the time the next screen starts.
                            Prefs.with(LoginActivity.this).save("guardId", response.body().user_guard_id);
                            Prefs.with(LoginActivity.this).save("user_data", response.body());

                            // A String switch needs formStatus to be non-null. Values "1" to "3"
                            // open the matching sign-up step. "4" opens MainActivity or
                            // StatusActivity depending on approve and first_login. Any other value
                            // goes straight to MainActivity.
                            switch (response.body().formStatus) {
                                case "1":
                                    startActivity(new Intent(LoginActivity.this, SocialSecurityStep.class));
                                    break;
                                case "2":
                                    startActivity(new Intent(LoginActivity.this, SignUpStep2Activity.class));
                                    break;
                                case "3":
                                    startActivity(new Intent(LoginActivity.this, SignUpStep3Activity.class));
                                    break;
                                case "4":
                                    // For example, approve "1" with first_login "0" fails the
                                    // second test and opens StatusActivity, while approve "1" with
                                    // first_login "1" opens MainActivity.
                                    if (response.body().approve.equals("1") && !response.body().first_login.equals("0")) {
                                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                    } else {
                                        // In this switch, only StatusActivity is started with
                                        // clear-top and new-task flags.
                                        startActivity(new Intent(LoginActivity.this, StatusActivity.class).
                                                setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    }
                                    break;
                                default:
                                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                    break;
                            }
                            // finishAffinity closes this activity and the ones below it in the
                            // task that share its affinity, so back from the new screen does not
                            // return here. It runs after every branch of the switch.
                            finishAffinity();
                            overridePendingTransition(R.anim.slide_left_fast_in, R.anim.slide_left_fast);
                        } else {
                            // A 200 reply whose success flag fails shows the server's msg and
                            // leaves the form open for another try.
                            GeneralFunctions.handleError(LoginActivity.this, response.body().msg);
                        }

                    } else {
                        GeneralFunctions.handleError(LoginActivity.this, response.message());

                    }

                }

                @Override
                public void onFailure(Call<PojoLogin> call, Throwable t) {
                    ProgressBarDialog.dismissProgressDialog();
                    GeneralFunctions.handleError(LoginActivity.this, t.getMessage());

                }
            });

        } else {
            connectionDetector.showNoInternetDialog(this);

        }
    }

    /**
     * The request carries fb_id and the picture address, not an email or password. The email is
     * kept only for the sign-up hand-off. It comes from the profile or, when the profile has none,
     * from the id with a fixed domain suffix appended.
     */
    private void fbloginapi(JSONObject response) throws JSONException {
        if (connectionDetector.isConnectingToInternet()) {
            ProgressBarDialog.showProgressBar(this);
            HashMap<String, String> map = new HashMap<>();

            // getString throws JSONException when id or name is missing, which ends the method
            // before any request is sent.
            String fb_id = response.getString("id");
            map.put("fb_id", "" + response.getString("id"));
            String full_name = "" + response.getString("name");
            final String user_email;
            if (response.has("email"))
                user_email = response.getString("email");
            else
                user_email = "" + response.getString("id") + "@facebook.com";
            String profile_pic_url = "http://graph.facebook.com/" + fb_id + "/picture?type=large";
            map.put("image", profile_pic_url);

            RestClient.getModalApiService().login(map).enqueue(new Callback<PojoLogin>() {
                @Override
                public void onResponse(Call<PojoLogin> call, Response<PojoLogin> response) {
                    ProgressBarDialog.dismissProgressDialog();
                    if (response.code() == 200) {

                        // The body is saved before the success check, so user_data is stored even
                        // when success is 3.
                        Prefs.with(LoginActivity.this).save("user_data", response.body());

                        // success 3 is handled before isSuccess is consulted. The email, id and
                        // name go to SignUpActivity under the keys emailId, fb_id and "full name",
                        // and this screen is not finished.
                        if (response.body().success == 3) {
                            startActivity(new Intent(LoginActivity.this, SignUpActivity.class)
                                    .putExtra("emailId", user_email)
                                    .putExtra("fb_id", fb_id)
                                    .putExtra("full name", full_name));
                        } else {
                            if (GeneralFunctions.isSuccess(LoginActivity.this, response.body().success)) {

                                Prefs.with(LoginActivity.this).save("guardId", response.body().user_guard_id);
                                Prefs.with(LoginActivity.this).save("user_data", response.body());


                                // Routing matches loginApi with two differences: "4" and any
                                // unknown value share one branch, and MainActivity is also started
                                // with clear-top and new-task flags.
                                switch (response.body().formStatus) {
                                    case "1":
                                        startActivity(new Intent(LoginActivity.this, SocialSecurityStep.class));
                                        break;
                                    case "2":
                                        startActivity(new Intent(LoginActivity.this, SignUpStep2Activity.class));
                                        break;
                                    case "3":
                                        startActivity(new Intent(LoginActivity.this, SignUpStep3Activity.class));
                                        break;
                                    case "4":
                                    default:
                                        if (response.body().approve.equals("1") && !response.body().first_login.equals("0")) {
                                            startActivity(new Intent(LoginActivity.this, MainActivity.class).
                                                    setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        } else {
                                            startActivity(new Intent(LoginActivity.this, StatusActivity.class).
                                                    setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        }
                                        break;
                                }
                                finishAffinity();
                                overridePendingTransition(R.anim.slide_left_fast_in, R.anim.slide_left_fast);
                            } else {
                                GeneralFunctions.handleError(LoginActivity.this, response.body().msg);
                            }

                        }
                    } else {
                        GeneralFunctions.handleError(LoginActivity.this, response.message());

                    }

                }

                @Override
                public void onFailure(Call<PojoLogin> call, Throwable t) {
                    ProgressBarDialog.dismissProgressDialog();
                    GeneralFunctions.handleError(LoginActivity.this, t.getMessage());

                }
            });

        } else {
            connectionDetector.showNoInternetDialog(this);

        }
    }


    //Method representing action for back press -- closes this screen
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
