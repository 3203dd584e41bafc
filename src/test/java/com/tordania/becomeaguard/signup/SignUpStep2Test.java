package com.tordania.becomeaguard.signup;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordania.becomeaguard.AppTestBase;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.SignUpStep2Activity;
import com.tordania.becomeaguard.activities.SignUpStep3Activity;
import com.tordania.becomeaguard.retrofit.Prefs;
import com.tordania.becomeaguard.retrofit.RestClient;
import com.tordania.becomeaguard.utils.DataNames;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: sign-up step 2 (services lists, five pictures via GetSampledImage, multipart signup3). */
public class SignUpStep2Test extends AppTestBase {

    private static final int GALLERY = 0, CAMERA = 1;

    @Before
    public void deviceWithCameraAndStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Robolectric gives each test a new storage folder, while the app keeps the photo folder it
        // read at its first use: keep the storage where that folder is, as on a device.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(DataNames.LOCAL_STORAGE_BASE_PATH_FOR_USER_PHOTOS
                .replace("/GuardGrabber/User/GuardGrabber/", "")));
    }

    @Test
    public void picturesAndServicesAreSentAndOpenStepThree() throws Exception {
        String email = signedUpStepTwo();
        // The intent the social security step starts for form status 2.
        SignUpStep2Activity a = open(SignUpStep2Activity.class, new Intent(app(), SignUpStep2Activity.class));
        waitFor(() -> rows(a, R.id.rvBonded).getAdapter() != null);
        pick(a, R.id.sdvProfile, GALLERY);
        pick(a, R.id.sdvLicPic, CAMERA);
        pick(a, R.id.sdvRegistration, GALLERY);
        pick(a, R.id.sdvPermit, GALLERY);
        pick(a, R.id.sdvInsurance, GALLERY);
        // Services and dress codes toggle; bonded keeps only the last tapped row.
        tap(a, R.id.rvEligible, 0);
        tap(a, R.id.rvEligible, 1);
        tap(a, R.id.rvEligible, 2);
        tap(a, R.id.rvEligible, 1);
        tap(a, R.id.rvOperatingMode, 1);
        tap(a, R.id.rvOperatingDressCode, 0);
        tap(a, R.id.rvBonded, 0);
        tap(a, R.id.rvBonded, 1);
        click(a.findViewById(R.id.tvNext));

        assertEquals(SignUpStep3Activity.class.getName(), waitForStarted().getComponent().getClassName());
        JsonObject guard = guard(email);
        assertEquals("[{\"id\":\"1\",\"service_name\":\"Unarmed Security\"},{\"id\":\"3\",\"service_name\":\"Event Security\"}]",
                guard.get("services_list").toString());
        assertEquals("[{\"bonded_id\":\"2\",\"name\":\"No\"}]", guard.get("bonded").toString());
        assertEquals("[{\"operating_mode_id\":\"2\",\"mode_name\":\"Foot Patrol\"}]", guard.get("operating_mode").toString());
        assertTrue(guard.get("profile_pic").getAsString().endsWith(".jpg"));
        assertEquals("[license_pic, registeration_card_image, permit_image, insurance_image]",
                guard.getAsJsonObject("documents").keySet().toString());
    }

    /** Profile, licence, registration, then each list, in that order; nothing is sent until all pass. */
    @Test
    public void validationStopsAtEachMissingChoiceInOrder() throws Exception {
        String email = signedUpStepTwo();
        SignUpStep2Activity a = open(SignUpStep2Activity.class, new Intent(app(), SignUpStep2Activity.class));
        waitFor(() -> rows(a, R.id.rvBonded).getAdapter() != null);
        click(a.findViewById(R.id.tvNext));
        assertEquals(a.getString(R.string.empty_profile), error(a, R.id.tvAddPic));
        pick(a, R.id.sdvProfile, GALLERY);
        click(a.findViewById(R.id.tvNext));
        assertEquals("Please upload any document", error(a, R.id.tvAddPicPasspoert));
        pick(a, R.id.sdvLicPic, GALLERY);
        click(a.findViewById(R.id.tvNext));
        assertEquals("Please upload any document", error(a, R.id.tvRegistration));
        pick(a, R.id.sdvRegistration, GALLERY);
        int[] lists = {R.id.rvEligible, R.id.rvOperatingMode, R.id.rvOperatingDressCode, R.id.rvBonded};
        String[] messages = {"Select at least one service", "Select at least one operating mode",
                "Select at least one dress code", "Select bonded"};
        for (int i = 0; i < lists.length; i++) {
            click(a.findViewById(R.id.tvNext));
            assertEquals(messages[i], ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
            ShadowDialog.getLatestDialog().dismiss();
            tap(a, lists[i], 0);
        }
        assertEquals(2, JsonParser.parseString(server.stub("guard", Collections.singletonMap("email", email)))
                .getAsJsonObject().get("signup_steps_done").getAsInt());
    }

    /** Permit and insurance are optional: each mix of them goes with its own request form. */
    @Test
    public void optionalPicturesPickTheRequestForm() throws Exception {
        int[][] mixes = {{R.id.sdvPermit}, {R.id.sdvInsurance}, {}};
        String[] documents = {"[license_pic, registeration_card_image, permit_image]",
                "[license_pic, registeration_card_image, insurance_image]", "[license_pic, registeration_card_image]"};
        for (int i = 0; i < mixes.length; i++) {
            String email = signedUpStepTwo();
            SignUpStep2Activity a = open(SignUpStep2Activity.class, new Intent(app(), SignUpStep2Activity.class));
            waitFor(() -> rows(a, R.id.rvBonded).getAdapter() != null);
            for (int slot : new int[]{R.id.sdvProfile, R.id.sdvLicPic, R.id.sdvRegistration}) {
                pick(a, slot, GALLERY);
            }
            for (int slot : mixes[i]) {
                pick(a, slot, GALLERY);
            }
            for (int list : new int[]{R.id.rvEligible, R.id.rvOperatingMode, R.id.rvOperatingDressCode, R.id.rvBonded}) {
                tap(a, list, 0);
            }
            click(a.findViewById(R.id.tvNext));
            assertEquals(SignUpStep3Activity.class.getName(), waitForStarted().getComponent().getClassName());
            assertEquals(documents[i], guard(email).getAsJsonObject("documents").keySet().toString());
        }
    }

    /** Opens the picture options of a slot, takes the option, and answers as the gallery or camera would. */
    private static void pick(SignUpStep2Activity a, int slot, int option) throws Exception {
        click(a.findViewById(slot));
        MaterialDialog options = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = options.getRecyclerView();
        items.measure(0, 0);
        items.layout(0, 0, 480, 800);
        click(items.findViewHolderForAdapterPosition(option).itemView);
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(app()).getNextStartedActivity();
        Intent result = new Intent();
        if (option == GALLERY) {
            assertEquals(Intent.ACTION_PICK, request.intent.getAction());
            File picture = File.createTempFile("gallery", ".jpg");
            photo(picture);
            Uri uri = Uri.parse("content://gallery.example/images/" + System.nanoTime());
            shadowOf(a.getContentResolver()).setCursor(uri, new BaseCursor() {
                @Override
                public boolean moveToFirst() {
                    return true;
                }

                @Override
                public int getColumnIndex(String column) {
                    return column.equals(MediaStore.Images.Media.DATA) ? 0 : -1;
                }

                @Override
                public String getString(int column) {
                    return picture.getPath();
                }

                @Override
                public void close() {
                }
            });
            result.setData(uri);
        } else {
            // The camera writes the picture behind the FileProvider address it was given.
            Uri out = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            photo(new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external".length())));
        }
        SimpleDraweeView view = a.findViewById(slot);
        Object before = view.getController();
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, result);
        waitFor(() -> view.getController() != before);
    }

    private static void photo(File file) throws Exception {
        assertTrue(ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", file));
    }

    private static RecyclerView rows(Activity a, int id) {
        return a.findViewById(id);
    }

    private static void tap(Activity a, int list, int row) {
        RecyclerView rv = rows(a, list);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        click(rv.findViewHolderForAdapterPosition(row).itemView);
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String error(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getError());
    }

    /** Signs a new guard up to step 2 through the app's Api and stores the id as the app does. */
    private static String signedUpStepTwo() throws Exception {
        String email = "step2" + System.nanoTime() + "@example.com";
        HashMap<String, String> p = new HashMap<>();
        p.put("email", email);
        p.put("password", "secret1");
        p.put("first_name", "Ann");
        p.put("last_name", "Lee");
        p.put("dob", "05 Jan 1990");
        p.put("hourly_rate", "20");
        String id = RestClient.getModalApiService().signUp1(p).execute().body().userGuardId;
        p.clear();
        p.put("user_guard_id", id);
        p.put("social_security_no", "123-45-6789");
        RestClient.getModalApiService().signStep2(p).execute();
        Prefs.with(app()).save("guardId", id);
        return email;
    }

    private static JsonObject guard(String email) {
        return JsonParser.parseString(server.stub("guard", Collections.singletonMap("email", email)))
                .getAsJsonObject().getAsJsonObject("guard");
    }
}
