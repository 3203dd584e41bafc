/*
 * Decides where the app starts. On create it checks for a connection. If there is one, it sends
 * the server fixed device_type and app_type values of "2" and gets back a current and a forced
 * version number, which it compares with the installed versionCode. When a newer version exists, a
 * dialog offers a store update and offers skipping only when the forced version is not above the
 * installed one. Every other route ends in runNormal, which opens MainActivity for a stored,
 * approved login with a token and LoginActivity otherwise. When offline, only the no-internet
 * dialog is shown.
 */
package com.tordania.becomeaguard.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.model.PojoLogin;
import com.tordania.becomeaguard.model.PojoVersion;
import com.tordania.becomeaguard.retrofit.Prefs;
import com.tordania.becomeaguard.retrofit.RestClient;
import com.tordania.becomeaguard.utils.ConnectionDetector;
import com.tordania.becomeaguard.utils.GeneralFunctions;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        check_app_version();
    }

    /**
     * Returns the installed versionCode. If the package lookup fails it returns 1, so any server
     * version above 1 is then treated as newer.
     */
    private int getVersion() {
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 1;
        }
        return info.versionCode;
    }

    private void check_app_version() {
        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        // Without a connection the version check and runNormal are both skipped, so the splash
        // stays until the dialog's own handling moves on.
        if (connectionDetector.isConnectingToInternet()) {

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("device_type", "2");
            hashMap.put("app_type", "2");

            Call<PojoVersion> call = RestClient.getModalApiService().checkVersion(hashMap);
            call.enqueue(new Callback<PojoVersion>() {
                @Override
                public void onResponse(Call<PojoVersion> call, Response<PojoVersion> response) {
                    PojoVersion pojoVersion = response.body();
                    if (response.code() == 200) {
                        if (GeneralFunctions.isSuccess(SplashActivity.this, response.body().success)) {
                            // Example: current_version "5" and an installed versionCode of 4 give
                            // 5 > 4, so the update dialog opens. With "4" the app goes on
                            // normally.
                            if (Float.parseFloat(pojoVersion.data.current_version) > getVersion()) {
                                update_popup_sweet(Integer.parseInt(pojoVersion.data.current_version), Integer.parseInt(pojoVersion.data.forced_version));
                            } else {
                                runNormal();
                            }

                        } else {
                            // A 200 reply that the server marks as unsuccessful shows the message
                            // and does not call runNormal, so no next screen is opened from here.
                            GeneralFunctions.handleError(SplashActivity.this, response.body().msg);
                        }
                    } else {
                        // Non-200 replies are not treated as errors; the app starts as if no
                        // update were due.
                        runNormal();
                    }

                }

                @Override
                public void onFailure(Call<PojoVersion> call, Throwable throwable) {
                    // A failed request writes a debug line and goes on as when no update is due.
                    Log.d("test", "");
                    runNormal();
                }
            });

        } else {
            connectionDetector.showNoInternetDialog(this);
        }
    }

    private void update_popup_sweet(int new_version, float forced_version) {
        // The string resource holds the placeholders "x.y" and "x.x". For example, an installed
        // version 4 and a new version 5 turn "x.y to x.x" into "4 to 5".
        String update_text = getResources().getString(R.string.update_text).replace("x.y", "" + getVersion()).replace("x.x", "" + new_version);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplashActivity.this);
        alertDialogBuilder.setTitle(R.string.update_title);
        alertDialogBuilder.setMessage(update_text);
        // Back presses and outside taps cannot close the dialog, so the user can leave it only
        // through its buttons.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(R.string.update_, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String appPackageName = getPackageName();
                // The market URI needs a store app to handle it. If none is installed,
                // ActivityNotFoundException sends the user to the web store page instead. Both
                // paths finish the splash.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    finish();
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    finish();
                }
            }
        });
        // Only allow skipping the update when it is not forced
        if (forced_version <= getVersion()) {
            // Example: forced 3 with installed 4 shows the skip button; forced 5 with installed 4
            // leaves only the update button.
            alertDialogBuilder.setNegativeButton(R.string.no_thnks, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    runNormal();
                }
            });
        }

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void runNormal() {

        PojoLogin pojoLogin = Prefs.with(SplashActivity.this).getObject("user_data", PojoLogin.class);
        // Each part is checked in order, so a missing login, profile or token goes to
        // LoginActivity before approve is read. Only the value "1" counts as approved.
        if (pojoLogin != null && pojoLogin.profile != null && pojoLogin.profile.access_token != null && pojoLogin.approve.equals("1")) {
            // Clears every activity in this task so MainActivity becomes the only screen.
            finishAffinity();
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {

            startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        }
    }
}
