/*
 * Runs the second sign-up screen for a guard. It loads four option lists from the server, collects
 * pictures for five document slots and uploads them with the chosen options. Tapping a picture
 * stores the slot number in status, requests the camera and storage permissions, then offers the
 * gallery or the camera. onActivityResult hands the file path to GetSampledImage, and its callback
 * files the result into whichever slot status names at that moment. The slot files and the pending
 * path are saved with the instance state and replayed through the same callback when the screen is
 * recreated.
 */
package com.tordania.becomeaguard.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.adapters.BondedAdapter;
import com.tordania.becomeaguard.adapters.DressCodeAdapter;
import com.tordania.becomeaguard.adapters.OperatingModeAdapter;
import com.tordania.becomeaguard.adapters.ServiceAdapter;
import com.tordania.becomeaguard.model.PojoServices;
import com.tordania.becomeaguard.model.PojoSignup;
import com.tordania.becomeaguard.retrofit.Prefs;
import com.tordania.becomeaguard.retrofit.RestClient;
import com.tordania.becomeaguard.retrofit.RetrofitUtils;
import com.tordania.becomeaguard.utils.AppGlobal;
import com.tordania.becomeaguard.utils.ConnectionDetector;
import com.tordania.becomeaguard.utils.DataNames;
import com.tordania.becomeaguard.utils.GeneralFunctions;
import com.tordania.becomeaguard.utils.GetSampledImage;
import com.tordania.becomeaguard.utils.ProgressBarDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpStep2Activity extends AppCompatActivity implements GetSampledImage.SampledImageAsyncResp {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvStep1)
    TextView tvStep1;
    @BindView(R.id.tvAddPic)
    TextView tvAddPic;
    @BindView(R.id.tvAddPicPasspoert)
    TextView tvAddPicPasspoert;
    @BindView(R.id.tvEligble)
    TextView tvEligible;
    @BindView(R.id.rvEligible)
    RecyclerView rvEligible;
    @BindView(R.id.tvOperatingMode)
    TextView tvOperatingMode;
    @BindView(R.id.rvOperatingMode)
    RecyclerView rvOperatingMode;
    @BindView(R.id.tvOperatingdress)
    TextView tvOperatingdress;
    @BindView(R.id.rvOperatingDressCode)
    RecyclerView rvOperatingDressCode;
    @BindView(R.id.tvBonded)
    TextView tvBonded;
    @BindView(R.id.rvBonded)
    RecyclerView rvBonded;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.sdvProfile)
    SimpleDraweeView sdvProfile;
    @BindView(R.id.sdvLicPic)
    SimpleDraweeView sdvLicPic;
    @BindView(R.id.tvText)
    TextView tvText;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.sdvRegistration)
    SimpleDraweeView sdvRegistration;
    @BindView(R.id.tvRegistration)
    TextView tvRegistration;
    @BindView(R.id.sdvPermit)
    SimpleDraweeView sdvPermit;
    @BindView(R.id.sdvInsurance)
    SimpleDraweeView sdvInsurance;
    @BindView(R.id.tvPermit)
    TextView tvPermit;
    @BindView(R.id.tvInsurance)
    TextView tvInsurance;
    /**
     * Created in onCreate before any network call, and checked before both server requests.
     */
    private ConnectionDetector connectionDetector;
    /**
     * Request codes for the two permission requests, so onRequestPermissionsResult can tell which
     * answer came back.
     */
    private static final int MY_PERMISSIONS_CAMERA_HARDWARE = 102;
    private static final int MY_PERMISSIONS_CAMERA_STORAGE = 1033;
    /**
     * Absolute path of the image being processed. It is set before the camera is launched, or read
     * from MediaStore after a gallery pick, then passed to GetSampledImage. It is saved with the
     * instance state so a camera result can still find it after recreation.
     */
    private String picturePath;
    /**
     * The five slot files stay null until a picture is processed for that slot. Profile, licence
     * and registration are required by isVerified; permit and insurance are optional and change
     * which upload call is made.
     */
    private File imageProfile;
    private File imageLic;
    /**
     * All four adapters stay null until the services request succeeds, and they are then assigned
     * together in setDataServices.
     */
    private ServiceAdapter serviceAdapter;
    private OperatingModeAdapter operatingAdapter;
    private DressCodeAdapter dressAdapter;
    private BondedAdapter bondedAdapter;
    private File registration;
    private File permit;
    private File insurance;
    // Which image slot receives the next picked picture: 0 profile, 1 licence, 2 registration, 3 permit, 4 insurance
    private int status = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_step2);
        ButterKnife.bind(this);
        connectionDetector = new ConnectionDetector(this);
        settoolbar();
        settypeface();
        // Views are bound and the lists set up before the saved pictures are replayed, because the
        // callback writes into the bound image views.
        initialize();
        // A picture taken while the screen was gone (the camera app open across a rotation or a
        // process restart) lands in the slot chosen before, beside the pictures already picked.
        if (savedInstanceState != null) {
            picturePath = savedInstanceState.getString("picturePath");
            File[] images = (File[]) savedInstanceState.getSerializable("images");
            // The loop index doubles as the slot selector, because onSampledImageAsyncPostExecute
            // reads status. The array order must match the slot numbering. Null entries just leave
            // a slot empty, and no old file is deleted because every field is still null here.
            for (status = 0; status < images.length; status++) {
                onSampledImageAsyncPostExecute(images[status]);
            }
            // Restored last, so the loop does not overwrite the slot that was active when the
            // screen went away.
            status = savedInstanceState.getInt("status");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picturePath", picturePath);
        outState.putInt("status", status);
        // The order is profile, licence, registration, permit, insurance, matching status values 0
        // to 4 as the restore loop in onCreate expects. Nulls are stored as they are.
        outState.putSerializable("images", new File[]{imageProfile, imageLic, registration, permit, insurance});
    }

    private void initialize() {
        // Layout managers are set now, and adapters are attached later, when the services reply
        // arrives.
        rvEligible.setLayoutManager(new LinearLayoutManager(this));
        rvOperatingDressCode.setLayoutManager(new LinearLayoutManager(this));
        rvOperatingMode.setLayoutManager(new LinearLayoutManager(this));
        rvBonded.setLayoutManager(new LinearLayoutManager(this));
        // Only the profile and licence views are set here. Every slot view also gets CENTER_CROP
        // again when its picture is filled.
        sdvProfile.setScaleType(ImageView.ScaleType.CENTER_CROP);
        sdvLicPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getServices();
    }

    /**
     * Shows a blocking progress dialog, and both callbacks dismiss it. The lists are filled only
     * when the HTTP code is 200 and the body's success flag passes. Any other reply or a failure
     * only reports an error, so the adapters stay null. Offline, a dialog is shown and no request
     * is made.
     */
    private void getServices() {
        if (connectionDetector.isConnectingToInternet()) {
            ProgressBarDialog.showProgressBar(this);
            RestClient.getModalApiService().guardServices().enqueue(new Callback<PojoServices>() {
                @Override
                public void onResponse(Call<PojoServices> call, Response<PojoServices> response) {
                    ProgressBarDialog.dismissProgressDialog();
                    if (response.code() == 200) {
                        if (GeneralFunctions.isSuccess(SignUpStep2Activity.this, response.body().success))
                            setDataServices(response.body());
                        else
                            GeneralFunctions.handleError(SignUpStep2Activity.this, response.body().msg);
                    } else
                        GeneralFunctions.handleError(SignUpStep2Activity.this, response.message());
                }

                @Override
                public void onFailure(Call<PojoServices> call, Throwable t) {
                    ProgressBarDialog.dismissProgressDialog();
                    GeneralFunctions.handleError(SignUpStep2Activity.this, t.getMessage());
                }
            });
        } else
            connectionDetector.showNoInternetDialog(this);


    }

    /**
     * Each list in the reply gets its own adapter and view. Nested scrolling is turned off so the
     * lists do not scroll on their own inside the page.
     */
    private void setDataServices(PojoServices body) {
        serviceAdapter = new ServiceAdapter(this, body.services);
        rvEligible.setAdapter(serviceAdapter);
        operatingAdapter = new OperatingModeAdapter(this, body.operating_modes);
        rvOperatingMode.setAdapter(operatingAdapter);
        dressAdapter = new DressCodeAdapter(this, body.dress_code);
        rvOperatingDressCode.setAdapter(dressAdapter);
        bondedAdapter = new BondedAdapter(this, body.guard_bonded);
        rvBonded.setAdapter(bondedAdapter);
        rvEligible.setNestedScrollingEnabled(false);
        rvOperatingMode.setNestedScrollingEnabled(false);
        rvOperatingDressCode.setNestedScrollingEnabled(false);
        rvBonded.setNestedScrollingEnabled(false);
    }

    /**
     * Applies the shared typefaces held in AppGlobal to the screen's headings, labels and Next
     * button.
     */
    private void settypeface() {
        tvTitle.setTypeface(AppGlobal.medium);
        tvNext.setTypeface(AppGlobal.semi_bold);
        tvStep1.setTypeface(AppGlobal.medium);
        tvAddPic.setTypeface(AppGlobal.regular);
        tvAddPicPasspoert.setTypeface(AppGlobal.regular);
        tvEligible.setTypeface(AppGlobal.medium);
        tvOperatingMode.setTypeface(AppGlobal.medium);
        tvOperatingdress.setTypeface(AppGlobal.medium);
        tvBonded.setTypeface(AppGlobal.medium);
        tvText.setTypeface(AppGlobal.medium);
        tvInsurance.setTypeface(AppGlobal.regular);
        tvPermit.setTypeface(AppGlobal.regular);
        tvRegistration.setTypeface(AppGlobal.regular);
    }

    private void settoolbar() {
        // The action bar must be installed from the toolbar first, so the getSupportActionBar
        // calls below refer to it. The default title is hidden.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_grey);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back key, including the slide-out animation. The
        // call to super still runs afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every picture tap sets status before anything else, so the image that arrives later lands in
     * the tapped slot. Next validates first and uploads only if every check passes.
     */
    @OnClick({R.id.sdvProfile, R.id.tvNext, R.id.sdvLicPic, R.id.sdvInsurance, R.id.sdvPermit, R.id.sdvRegistration})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvNext:
                if (isVerified()) {
                    step2Api();
                }
                break;
            case R.id.sdvLicPic:
                status = 1;
                // LOLLIPOP_MR1 is API 22, so runtime permission requests are made on API 23 and
                // above. Older versions go straight to the chooser dialog.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    checkPermission();
                } else {
                    showPictureOptionsDialog();
                }
                break;
            case R.id.sdvRegistration:
                status = 2;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    checkPermission();
                } else {
                    showPictureOptionsDialog();
                }
                break;
            case R.id.sdvPermit:
                status = 3;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    checkPermission();
                } else {
                    showPictureOptionsDialog();
                }
                break;
            case R.id.sdvInsurance:
                status = 4;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    checkPermission();
                } else {
                    showPictureOptionsDialog();
                }
                break;
            case R.id.sdvProfile:
                status = 0;
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    checkPermission();
                } else {
                    showPictureOptionsDialog();
                }
                break;

        }
    }

    /**
     * Builds a multipart upload. The guard id comes from preferences (empty text if absent), and
     * each adapter's selection is turned into JSON text by Gson. For example, a selection list
     * holding the strings 3 and 5 is sent as ["3","5"]. Offline, only the no-internet dialog is
     * shown.
     */
    private void step2Api() {
        if (connectionDetector.isConnectingToInternet()) {
            ProgressBarDialog.showProgressBar(this);
            String id = Prefs.with(this).getString("guardId", "");
            HashMap<String, RequestBody> data = new HashMap<>();
            data.put("user_guard_id", RetrofitUtils.stringToRequestBody(id));
            Gson gson = new Gson();
            data.put("services", RetrofitUtils.stringToRequestBody(gson.toJson(serviceAdapter.getSelected())));
            data.put("dress_codes", RetrofitUtils.stringToRequestBody(gson.toJson(dressAdapter.getSelected())));
            data.put("operating_modes", RetrofitUtils.stringToRequestBody(gson.toJson(operatingAdapter.getSelected())));
            // Only the first bonded selection is sent, parsed as an int. For example, a selection
            // of "1" sends 1. isVerified has already required at least one entry.
            int bonded = (Integer.parseInt(bondedAdapter.getSelected().get(0)));
            Call<PojoSignup> call = null;
            // Permit and insurance are optional, so the four combinations pick between the two
            // service methods and their overloads. Profile, licence and registration are always
            // sent, because isVerified has required them.
            if (permit != null) {
                if (insurance == null) {
                    call = RestClient.getModalApiService().signUpStep2(data, RetrofitUtils.imageToRequestBody(imageProfile, "profile_pic"),
                            RetrofitUtils.imageToRequestBody(imageLic, "license_pic"), RetrofitUtils.imageToRequestBody(registration, "registeration_card_image"), RetrofitUtils.imageToRequestBody(permit, "permit_image"), bonded);
                } else {
                    call = RestClient.getModalApiService().signUpStep2(data, RetrofitUtils.imageToRequestBody(imageProfile, "profile_pic"),
                            RetrofitUtils.imageToRequestBody(imageLic, "license_pic"), RetrofitUtils.imageToRequestBody(registration, "registeration_card_image"), RetrofitUtils.imageToRequestBody(permit, "permit_image"), RetrofitUtils.imageToRequestBody(insurance, "insurance_image"), bonded);
                }
            } else {
                if (insurance == null) {
                    call = RestClient.getModalApiService().signUpStep2WithoutPermit(data, RetrofitUtils.imageToRequestBody(imageProfile, "profile_pic"),
                            RetrofitUtils.imageToRequestBody(imageLic, "license_pic"), RetrofitUtils.imageToRequestBody(registration, "registeration_card_image"), bonded);
                } else {
                    call = RestClient.getModalApiService().signUpStep2WithoutPermit(data, RetrofitUtils.imageToRequestBody(imageProfile, "profile_pic"),
                            RetrofitUtils.imageToRequestBody(imageLic, "license_pic"), RetrofitUtils.imageToRequestBody(registration, "registeration_card_image"), RetrofitUtils.imageToRequestBody(insurance, "insurance_image"), bonded);
                }
            }
            call.enqueue(new Callback<PojoSignup>() {
                @Override
                public void onResponse(Call<PojoSignup> call, Response<PojoSignup> response) {
                    ProgressBarDialog.dismissProgressDialog();
                    if (response.code() == 200) {
                        if (GeneralFunctions.isSuccess(SignUpStep2Activity.this, response.body().success)) {
                            // Stores the guard id returned by the server, which the next upload
                            // reads from the same preference key.
                            Prefs.with(SignUpStep2Activity.this).save("guardId", response.body().userGuardId);
                            // The form status chooses the next screen: "1" opens
                            // SocialSecurityStep, "2" opens this screen again and "3" opens step
                            // 3. Any other value starts nothing but still plays the transition.
                            // This screen is not finished in any case.
                            switch (response.body().formStatus) {
                                case "1":
                                    startActivity(new Intent(SignUpStep2Activity.this, SocialSecurityStep.class));
                                    break;
                                case "2":
                                    startActivity(new Intent(SignUpStep2Activity.this, SignUpStep2Activity.class));
                                    break;
                                case "3":
                                    startActivity(new Intent(SignUpStep2Activity.this, SignUpStep3Activity.class));
                                    break;
                            }
                            overridePendingTransition(R.anim.slide_left_fast_in, R.anim.slide_left_fast);
                        } else
                            GeneralFunctions.handleError(SignUpStep2Activity.this, response.body().msg);
                    } else
                        GeneralFunctions.handleError(SignUpStep2Activity.this, response.message());
                }

                @Override
                public void onFailure(Call<PojoSignup> call, Throwable t) {
                    ProgressBarDialog.dismissProgressDialog();
                    GeneralFunctions.handleError(SignUpStep2Activity.this, t.getMessage());
                }
            });
        } else
            connectionDetector.showNoInternetDialog(this);
    }

    /**
     * Checks run in a fixed order, and only the first failure is reported: a field error for a
     * missing picture, a dialog for an empty selection. Once serviceAdapter is known to be
     * non-null, the other three adapters are non-null too, since setDataServices assigns all four
     * together.
     */
    private boolean isVerified() {
        boolean verified = false;
        if (imageProfile == null) {
            tvAddPic.setError(getString(R.string.empty_profile));
        } else if (imageLic == null) {
            tvAddPicPasspoert.setError("Please upload any document");
        } else if (registration == null) {
            tvRegistration.setError("Please upload any document");
        } else if (serviceAdapter == null || serviceAdapter.getSelected().size() == 0) {
            // The lists are empty (no adapters) when the services could not be loaded.
            GeneralFunctions.handleError(this, "Select at least one service");
        } else if (operatingAdapter.getSelected().size() == 0) {
            GeneralFunctions.handleError(this, "Select at least one operating mode");
        } else if (dressAdapter.getSelected().size() == 0) {
            GeneralFunctions.handleError(this, "Select at least one dress code");
        } else if (bondedAdapter.getSelected().size() == 0) {
            GeneralFunctions.handleError(this, "Select bonded");
        } else {
            verified = true;
        }
        return verified;
    }

    /**
     * Asks for one permission at a time: camera first, then storage. Each grant comes back through
     * onRequestPermissionsResult, which calls this again to move on. The chooser opens only once
     * both are granted.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_CAMERA_HARDWARE);
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_CAMERA_STORAGE);
            } else {
                showPictureOptionsDialog();
            }
        }
    }

    private void showPictureOptionsDialog() {
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .items(R.array.media_options)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Position 0 starts a gallery pick with request code 1. Position 1 starts
                        // a camera capture with request code 1888. Position 2 only closes the
                        // dialog.
                        switch (position) {
                            case 0:
                                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, 1);
                                dialog.dismiss();
                                break;
                            case 1:
                                Intent intentPic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                try {
                                    // The output file is created and its path saved before the
                                    // camera starts, since the camera result carries no path of
                                    // its own. The file is shared through a FileProvider content
                                    // URI whose authority is the package name followed by
                                    // ".provider".
                                    File photoFile = GeneralFunctions.setUpImageFile(DataNames.LOCAL_STORAGE_BASE_PATH_FOR_USER_PHOTOS);
                                    picturePath = photoFile.getAbsolutePath();
                                    intentPic.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(SignUpStep2Activity.this,
                                            getPackageName() + ".provider", photoFile));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // If setup fails, the camera still opens but with no output
                                    // location, and picturePath is null when the result comes
                                    // back.
                                    picturePath = null;
                                }

                                startActivityForResult(intentPic, 1888);
                                dialog.dismiss();
                                break;
                            case 2:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the slot keeps its current picture.
        if (resultCode == Activity.RESULT_OK) {
            try {
                boolean gallery = false;
                // Only request code 1 is treated as a gallery pick. Any other code that returns
                // OK, such as 1888, uses the path saved before the camera started.
                if (requestCode == 1) {
                    gallery = true;
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Turns the picked content URI into a file path by reading the MediaStore DATA
                    // column of the first row. The cursor is closed even if reading fails.
                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    try {
                        cursor.moveToFirst();
                        picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                    } finally {
                        cursor.close();
                    }
                }
                // Hands four text arguments to GetSampledImage: the source path, the output
                // folder, the gallery flag as "true" or "false", and the app bar height in pixels.
                // The processed file comes back asynchronously to onSampledImageAsyncPostExecute.
                new GetSampledImage(this).execute(picturePath, DataNames.LOCAL_STORAGE_BASE_PATH_FOR_USER_PHOTOS, String.valueOf(gallery), String.valueOf((int) getResources().getDimension(R.dimen.app_bar_height)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_CAMERA_HARDWARE:
                // Only a grant moves the chain forward. A denial or an empty result ends it
                // silently, without opening the chooser.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPermission();
                }
                break;

            case MY_PERMISSIONS_CAMERA_STORAGE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPermission();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super handles the back navigation first. The slide-right animation then replaces the
        // default exit transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_right_in_fast, R.anim.slide_right_out_fast);
    }

    @Override
    public void onSampledImageAsyncPostExecute(File newFile) {
        switch (status) {
            case 0:
                if (imageProfile != null && imageProfile.exists())
                    imageProfile.delete();
                imageProfile = newFile;
                if (imageProfile != null) {
                    sdvProfile.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    sdvProfile.setImageURI(Uri.parse("file://" + imageProfile));
                    tvAddPic.setError(null);
                }
                break;
            case 1:
                if (imageLic != null && imageLic.exists())
                    imageLic.delete();
                imageLic = newFile;


                // The same replace, delete and display steps apply to the licence slot. Clearing
                // the error on tvAddPicPasspoert undoes the message set when validation found no
                // licence picture.
                if (imageLic != null) {
                    sdvLicPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    sdvLicPic.setImageURI(Uri.parse("file://" + imageLic));
                    tvAddPicPasspoert.setError(null);
                }
                break;
            case 2:
                if (registration != null && registration.exists())
                    registration.delete();
                registration = newFile;


                // A registration picture is required by isVerified, so filling this slot also
                // clears the error left on tvRegistration.
                if (registration != null) {
                    sdvRegistration.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    sdvRegistration.setImageURI(Uri.parse("file://" + registration));
                    tvRegistration.setError(null);
                }
                break;
            case 3:
                if (permit != null && permit.exists())
                    permit.delete();
                permit = newFile;


                // Permit is optional, but its presence decides which upload method step2Api calls.
                if (permit != null) {
                    sdvPermit.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    sdvPermit.setImageURI(Uri.parse("file://" + permit));
                    tvPermit.setError(null);
                }
                break;
            case 4:
                if (insurance != null && insurance.exists())
                    insurance.delete();
                insurance = newFile;


                // Insurance is optional, and whether it is set picks the upload overload that
                // carries the insurance image.
                if (insurance != null) {
                    sdvInsurance.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    sdvInsurance.setImageURI(Uri.parse("file://" + insurance));
                    tvInsurance.setError(null);
                }
                break;
        }


    }
}
