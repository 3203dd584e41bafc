/*
 * Displays the signed-in user's profile, read from stored preferences, and lets the user edit it
 * or change their password. onCreate binds views and sets up the toolbar and fonts once. onResume
 * re-reads the stored user data through initialize, so changes made elsewhere, such as on the edit
 * screen, show on return. The options menu opens the edit screen, opens a password dialog whose
 * result changePasswordApi sends to the server, or goes back. Tapping the profile picture opens
 * ImageViewActivity with that picture.
 */
package com.tordania.becomeaguard.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.adapters.ProfilemageAdapter;
import com.tordania.becomeaguard.model.Image;
import com.tordania.becomeaguard.model.PojoLogin;
import com.tordania.becomeaguard.model.PojoSuccess;
import com.tordania.becomeaguard.retrofit.Prefs;
import com.tordania.becomeaguard.retrofit.RestClient;
import com.tordania.becomeaguard.utils.AppGlobal;
import com.tordania.becomeaguard.utils.ConnectionDetector;
import com.tordania.becomeaguard.utils.DataNames;
import com.tordania.becomeaguard.utils.GeneralFunctions;
import com.tordania.becomeaguard.utils.ProgressBarDialog;
import com.tordania.becomeaguard.utils.StaticFunction;
import com.tordania.becomeaguard.utils.dialogs.ChangePasswordDilaog;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends AppCompatActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and must not be read before it runs.
     */
    @BindView(R.id.sdvProfile)
    SimpleDraweeView sdvProfile;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvPhoneValue)
    TextView tvPhoneValue;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.tvRate)
    TextView tvRate;

    @BindView(R.id.tvEmaiValue)
    TextView tvEmaiValue;
    @BindView(R.id.tvRateValue)
    TextView tvRateValue;
    @BindView(R.id.tvServices)
    TextView tvServices;
    @BindView(R.id.tvServicesValue)
    TextView tvServicesValue;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.resume)
    TextView resume;
    @BindView(R.id.rvImages)
    RecyclerView rvImages;
    @BindView(R.id.operatingModes)
    TextView operatingModes;
    @BindView(R.id.tvMOde)
    TextView tvMOde;

    @BindView(R.id.dressModes)
    TextView dressModes;
    @BindView(R.id.tvDress)
    TextView tvDress;  @BindView(R.id.bondedModes)
    TextView bondedModes;
    @BindView(R.id.tvBonded)
    TextView tvBonded;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // bind must follow setContentView so the ids resolve; settoolbar and setTypeface then rely
        // on the bound fields.
        ButterKnife.bind(this);
        settoolbar();
        setTypeface();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate rebuilds the profile from preferences every time
        // the screen becomes visible again.
        initialize();
    }

    /**
     * The detail rows and the user name use the regular typeface; info, resume and the three mode
     * sections use the medium one.
     */
    private void setTypeface() {

        tvPhone.setTypeface(AppGlobal.regular);
        tvPhoneValue.setTypeface(AppGlobal.regular);
        tvEmail.setTypeface(AppGlobal.regular);
        tvEmaiValue.setTypeface(AppGlobal.regular);
        tvRate.setTypeface(AppGlobal.regular);
        tvRateValue.setTypeface(AppGlobal.regular);
        tvServices.setTypeface(AppGlobal.regular);
        tvServicesValue.setTypeface(AppGlobal.regular);
        tvUserName.setTypeface(AppGlobal.regular);
        tvInfo.setTypeface(AppGlobal.medium);
        resume.setTypeface(AppGlobal.medium);
        tvMOde.setTypeface(AppGlobal.medium);
        operatingModes.setTypeface(AppGlobal.medium);
        tvDress.setTypeface(AppGlobal.medium);
        dressModes.setTypeface(AppGlobal.medium);
        tvBonded.setTypeface(AppGlobal.medium);
        bondedModes.setTypeface(AppGlobal.medium);
    }

    private void settoolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran first; the
        // title is hidden and the home button shows a custom back arrow handled in
        // onOptionsItemSelected.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thin_white);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void initialize() {
        // The stored user data, its profile and services_list are dereferenced without checks, so
        // they must be present; only operating_mode, dress_code and guard_bonded tolerate null
        // below.
        final PojoLogin userData = Prefs.with(ProfileActivity.this).
                getObject("user_data", PojoLogin.class);
        tvUserName.setText(userData.profile.first_name);

        // The picture height is derived from the screen height: a 1920-pixel screen gives 1920 /
        // 2.8 ≈ 685.7, truncated to 685. The existing layout params object is changed in place.
        ViewGroup.LayoutParams layoutParams = sdvProfile.getLayoutParams();
        double height = GeneralFunctions.getScreenHeight(ProfileActivity.this);
        height = height / 2.8;
        layoutParams.height = (int) height;

        sdvProfile.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        final String imageUrl =
                userData.profile.profile_pic.contains("http://") || userData.profile.profile_pic.contains("https://") ?
                        userData.profile.profile_pic :
                        DataNames.IMAGE_URL +
                                userData.profile.profile_pic;
        sdvProfile.setImageURI(Uri.parse(imageUrl));

        tvEmaiValue.setText(userData.profile.email);

        // The rate gets a dollar sign and a space in front, so 25 is shown as $ 25.
        tvRateValue.setText("$ " + userData.profile.hourly_rate);

        tvPhoneValue.setText(userData.profile.phone_number);

        // Service names are joined one per line: an empty list gives an empty string, and names A
        // and B give A, a newline, then B.
        StringBuilder stringBuilder = new StringBuilder(userData.profile.services_list.isEmpty() ? "" : userData.profile.services_list.get(0).service_name);
        for (int i = 1; i < userData.profile.services_list.size(); i++) {
            stringBuilder.append("\n").append(userData.profile.services_list.get(i).service_name);
        }
        tvServicesValue.setText(stringBuilder.toString());
        resume.setText(userData.profile.resume_headline);
        rvImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Guard images go into a horizontal list, and the adapter receives the profile's list
        // directly.
        rvImages.setAdapter(new ProfilemageAdapter(this, userData.profile.guard_images));
        sdvProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer takes a list, so the single picture is wrapped in a one-element list;
                // it carries the raw profile_pic value, not the URL resolved above. The cast
                // succeeds because the list is created as an ArrayList.
                final List<Image> images = new ArrayList<Image>();
                final Image image = new Image();
                image.image = userData.profile.profile_pic;
                images.add(image);
                final Intent intent = new Intent(ProfileActivity.this, ImageViewActivity.class).
                        putParcelableArrayListExtra("image_list", (ArrayList<? extends Parcelable>) images);

                startActivity(intent);
                // bounce_in animates the screen being opened; 0 gives this screen no exit
                // animation.
                overridePendingTransition(R.anim.bounce_in, 0);

            }
        });



        // Names are joined with a spaced bullet, so Armed and Patrol give Armed • Patrol. A null
        // or empty list leaves the text unchanged, so it keeps whatever the layout or an earlier
        // resume set.
        if (userData.profile.operating_mode != null && !userData.profile.operating_mode.isEmpty()){
          final   StringBuilder builder = new StringBuilder(userData.profile.operating_mode.get(0).mode_name);
            for (int i=1; i<userData.profile.operating_mode.size(); i++){
                builder.append(" \u2022 ")
                .append(userData.profile.operating_mode.get(i).mode_name);
            }
            operatingModes.setText(builder.toString());
        }


        if (userData.profile.dress_code != null && !userData.profile.dress_code.isEmpty()){
            final   StringBuilder builder = new StringBuilder(userData.profile.dress_code.get(0).dress_code_name);
            for (int i=1; i<userData.profile.dress_code.size(); i++){
                builder.append(" \u2022 ")
                        .append(userData.profile.dress_code.get(i).dress_code_name);
            }
            dressModes.setText(builder.toString());
        }

        // Only the first entry's name is shown, even when several exist; a null or empty list
        // shows No.
        if (userData.profile.guard_bonded != null && !userData.profile.guard_bonded.isEmpty()){
            final   StringBuilder builder = new StringBuilder(userData.profile.guard_bonded.get(0).name);
            bondedModes.setText(builder.toString());
        } else {
            bondedModes.setText("No");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every handled case still falls through to the superclass call, whose result is returned.
        switch (item.getItemId()) {
            case R.id.edit_profile:
                startActivity(new Intent(this, EditProfileActivity.class));
                break;

            case R.id.chnagepwd:

                // The dialog reports the new password first and the old one second, and both are
                // forwarded in that order.
                new ChangePasswordDilaog(this, true, new ChangePasswordDilaog.OnOkClickListener() {
                  @Override
                  public void onButtonClick(String newPassword, String oldPassword) {
                      changePasswordApi(newPassword, oldPassword);

                  }
              }).show();

                break;

            case android.R.id.home:
                // onBackPressed is overridden below so that it also finishes the activity.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void changePasswordApi(String newPassword, String oldPassword) {
        final ConnectionDetector detector = new ConnectionDetector(ProfileActivity.this);
        // Without a connection no request is built, and only the no-internet dialog is shown.
        if (detector.isConnectingToInternet()) {
            // The progress bar shown here is dismissed in both onResponse and onFailure, so every
            // completed request hides it.
            ProgressBarDialog.showProgressBar(ProfileActivity.this);
            final HashMap<String, String> map = new HashMap<>();
            // Each value is concatenated with an empty string, so a null token or password is sent
            // as the text null rather than being left out.
            map.put("access_token", StaticFunction.getAccessToken(ProfileActivity.this) + "");
            map.put("old_password", oldPassword + "");
            map.put("new_password", newPassword + "");
            RestClient.getModalApiService().changePassword(map).enqueue(new Callback<PojoSuccess>() {
                @Override
                public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                    ProgressBarDialog.dismissProgressDialog();
                    // Only HTTP 200 reads the body, and its success flag then picks the success or
                    // the error message; any other status shows the HTTP reason phrase instead.
                    if (response.code() == 200) {
                        if (GeneralFunctions.isSuccess(ProfileActivity.this, response.body().success)) {
                            GeneralFunctions.handleSuccess(ProfileActivity.this, response.body().msg);
                        } else
                            GeneralFunctions.handleError(ProfileActivity.this, response.body().msg);
                    } else
                        GeneralFunctions.handleError(ProfileActivity.this, response.message());
                }

                @Override
                public void onFailure(Call<PojoSuccess> call, Throwable t) {
                    ProgressBarDialog.dismissProgressDialog();
                    GeneralFunctions.handleError(ProfileActivity.this, t.getMessage());

                }
            });
        } else {
            detector.showNoInternetDialog(ProfileActivity.this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editprofile, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onBackPressed() {
        // The toolbar's home button also routes here, so both ways back end this activity.
        super.onBackPressed();
        finish();
    }
}
