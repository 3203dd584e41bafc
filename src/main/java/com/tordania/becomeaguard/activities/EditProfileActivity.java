package com.tordania.becomeaguard.activities;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.model.PojoLogin;
import com.tordania.becomeaguard.retrofit.Prefs;
import com.tordania.becomeaguard.retrofit.RestClient;
import com.tordania.becomeaguard.retrofit.RetrofitUtils;
import com.tordania.becomeaguard.utils.AppGlobal;
import com.tordania.becomeaguard.utils.ConnectionDetector;
import com.tordania.becomeaguard.utils.DataNames;
import com.tordania.becomeaguard.utils.GeneralFunctions;
import com.tordania.becomeaguard.utils.GetSampledImage;
import com.tordania.becomeaguard.utils.ProgressBarDialog;
import com.tordania.becomeaguard.utils.StaticFunction;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the stored profile's name and phone number, and optionally its picture. The server's
 * answer replaces "user_data", so the profile screen shows it on return.
 */
public class EditProfileActivity extends AppCompatActivity implements GetSampledImage.SampledImageAsyncResp {
    private static final int MY_PERMISSIONS_CAMERA_HARDWARE = 102;
    private static final int MY_PERMISSIONS_CAMERA_STORAGE = 1033;
    private SimpleDraweeView sdvProfile;
    private EditText etFirstName;
    private EditText etLastName;
    private EditText etPhone;
    private PojoLogin userData;
    private String picturePath;
    // The new picture, or null to keep the current one.
    private File imageProfile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        settoolbar();
        sdvProfile = findViewById(R.id.sdvProfile);
        etFirstName = findViewById(R.id.etFirstName);
        etLastName = findViewById(R.id.etLastName);
        etPhone = findViewById(R.id.etPhone);
        Button btnSave = findViewById(R.id.btnSave);
        etFirstName.setTypeface(AppGlobal.regular);
        etLastName.setTypeface(AppGlobal.regular);
        etPhone.setTypeface(AppGlobal.regular);
        btnSave.setTypeface(AppGlobal.semi_bold);

        userData = Prefs.with(this).getObject("user_data", PojoLogin.class);
        etFirstName.setText(userData.profile.first_name);
        etLastName.setText(userData.profile.last_name);
        etPhone.setText(userData.profile.phone_number);
        if (userData.profile.profile_pic != null) {
            sdvProfile.setImageURI(Uri.parse(userData.profile.profile_pic.contains("http://") ?
                    userData.profile.profile_pic : DataNames.IMAGE_URL + userData.profile.profile_pic));
        }

        sdvProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermission();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isVerified()) {
                    editProfileApi();
                }
            }
        });
    }

    private void settoolbar() {
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_thin_white);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private boolean isVerified() {
        if (etFirstName.getText().toString().trim().length() == 0) {
            etFirstName.setError(getString(R.string.empty_first_name));
            etFirstName.requestFocus();
            return false;
        }
        if (etLastName.getText().toString().trim().length() == 0) {
            etLastName.setError("Please enter last name");
            etLastName.requestFocus();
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
        return true;
    }

    /**
     * Sends the fields, with the picture when a new one was picked. The stored bonded entry is
     * sent again so it is kept; with none, Retrofit leaves the part out.
     */
    private void editProfileApi() {
        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        if (connectionDetector.isConnectingToInternet()) {
            ProgressBarDialog.showProgressBar(this);
            HashMap<String, RequestBody> data = new HashMap<>();
            data.put("access_token", RetrofitUtils.stringToRequestBody(StaticFunction.getAccessToken(this)));
            data.put("first_name", RetrofitUtils.stringToRequestBody(etFirstName.getText().toString().trim()));
            data.put("last_name", RetrofitUtils.stringToRequestBody(etLastName.getText().toString().trim()));
            data.put("phone_number", RetrofitUtils.stringToRequestBody(etPhone.getText().toString().trim()));
            Integer bondedId = null;
            if (userData.profile.guard_bonded != null && !userData.profile.guard_bonded.isEmpty()) {
                bondedId = Integer.valueOf(userData.profile.guard_bonded.get(0).bonded_id);
            }
            Call<PojoLogin> call;
            if (imageProfile == null) {
                call = RestClient.getModalApiService().editProfile(data, bondedId);
            } else {
                call = RestClient.getModalApiService().editProfileImage(data,
                        RetrofitUtils.imageToRequestBody(imageProfile, "profile_pic"), bondedId);
            }
            call.enqueue(new Callback<PojoLogin>() {
                @Override
                public void onResponse(Call<PojoLogin> call, Response<PojoLogin> response) {
                    ProgressBarDialog.dismissProgressDialog();
                    if (response.code() == 200) {
                        if (GeneralFunctions.isSuccess(EditProfileActivity.this, response.body().success)) {
                            Prefs.with(EditProfileActivity.this).save("user_data", response.body());
                            GeneralFunctions.handleSuccess(EditProfileActivity.this, response.body().msg, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                        } else {
                            GeneralFunctions.handleError(EditProfileActivity.this, response.body().msg);
                        }
                    } else {
                        GeneralFunctions.handleError(EditProfileActivity.this, response.message());
                    }
                }

                @Override
                public void onFailure(Call<PojoLogin> call, Throwable t) {
                    ProgressBarDialog.dismissProgressDialog();
                    GeneralFunctions.handleError(EditProfileActivity.this, t.getMessage());
                }
            });
        } else {
            connectionDetector.showNoInternetDialog(this);
        }
    }

    /**
     * Asks for camera, then storage, as the sign-up picture step does; the picker opens once both
     * are granted.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_CAMERA_HARDWARE);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_CAMERA_STORAGE);
        } else {
            showPictureOptionsDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ((requestCode == MY_PERMISSIONS_CAMERA_HARDWARE || requestCode == MY_PERMISSIONS_CAMERA_STORAGE)
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkPermission();
        }
    }

    private void showPictureOptionsDialog() {
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .items(R.array.media_options)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        switch (position) {
                            case 0:
                                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                        DataNames.GALLERY_REQUEST);
                                break;
                            case 1:
                                Intent intentPic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                try {
                                    File photoFile = GeneralFunctions.setUpImageFile(DataNames.LOCAL_STORAGE_BASE_PATH_FOR_USER_PHOTOS);
                                    picturePath = photoFile.getAbsolutePath();
                                    intentPic.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(EditProfileActivity.this,
                                            getPackageName() + ".provider", photoFile));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    picturePath = null;
                                }
                                startActivityForResult(intentPic, DataNames.CAMERA_REQUEST);
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            try {
                boolean gallery = false;
                if (requestCode == DataNames.GALLERY_REQUEST) {
                    gallery = true;
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                    cursor.close();
                }
                new GetSampledImage(this).execute(picturePath, DataNames.LOCAL_STORAGE_BASE_PATH_FOR_USER_PHOTOS, String.valueOf(gallery), String.valueOf((int) getResources().getDimension(R.dimen.app_bar_height)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSampledImageAsyncPostExecute(File newFile) {
        if (newFile != null) {
            if (imageProfile != null && imageProfile.exists())
                imageProfile.delete();
            imageProfile = newFile;
            sdvProfile.setImageURI(Uri.parse("file://" + imageProfile));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
