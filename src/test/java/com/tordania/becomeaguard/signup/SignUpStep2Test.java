/*
 * Drives the second sign-up screen, SignUpStep2Activity, from picture picking to the request the
 * server stores. Five picture slots are filled through each slot's options dialog with faked
 * gallery or camera replies. The service, operating mode, dress code and bonded lists are tapped,
 * and next is checked against either the screen it opens and the stored guard or the first
 * validation message. choose opens a slot's options and captures the request started. pick answers
 * that request and waits for the slot's image controller to change. Before each test,
 * cameraAndStorage prepares the device.
 */
package com.tordania.becomeaguard.signup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.tordania.becomeaguard.AppTestBase;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.adapters.BondedAdapter;
import com.tordania.becomeaguard.activities.SignUpStep2Activity;
import com.tordania.becomeaguard.activities.SignUpStep3Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up step 2 (services lists, five pictures via GetSampledImage, multipart signup3). */
public class SignUpStep2Test extends AppTestBase {

    /**
     * Row positions in a slot's options dialog: choose clicks row 0 for the gallery and row 1 for
     * the camera.
     */
    private static final int GALLERY = 0, CAMERA = 1;

    @Before
    public void deviceWithCameraAndStorage() {
        cameraAndStorage();
    }

    @Test
    public void picturesAndServicesAreSentAndOpenStepThree() throws Exception {
        String email = signedUp(2);
        // The intent the social security step starts for form status 2.
        SignUpStep2Activity a = open(SignUpStep2Activity.class, new Intent(app(), SignUpStep2Activity.class));
        // The lists are filled from a server load, so taps wait until the bonded list has an
        // adapter.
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
        // Tapping bonded row 1 after row 0 replaces the choice, so only bonded id 2 is stored.
        tap(a, R.id.rvBonded, 1);
        click(a.findViewById(R.id.tvNext));

        assertEquals(SignUpStep3Activity.class.getName(), waitForStarted().getComponent().getClassName());
        JsonObject guard = guard(email).getAsJsonObject("guard");
        assertEquals("[{\"id\":\"1\",\"service_name\":\"Unarmed Security\"},{\"id\":\"3\",\"service_name\":\"Event Security\"}]",
                guard.get("services_list").toString());
        assertEquals("[{\"bonded_id\":\"2\",\"name\":\"No\"}]", guard.get("bonded").toString());
        assertEquals("[{\"operating_mode_id\":\"2\",\"mode_name\":\"Foot Patrol\"}]", guard.get("operating_mode").toString());
        assertTrue(guard.get("profile_pic").getAsString().endsWith(".jpg"));
        // The four documents are stored under these keys in this order; the profile picture goes
        // separately into profile_pic.
        assertEquals("[license_pic, registeration_card_image, permit_image, insurance_image]",
                guard.getAsJsonObject("documents").keySet().toString());
    }

    /** Profile, licence, registration, then each list, in that order; nothing is sent until all pass. */
    @Test
    public void validationStopsAtEachMissingChoiceInOrder() throws Exception {
        String email = signedUp(2);
        SignUpStep2Activity a = open(SignUpStep2Activity.class, new Intent(app(), SignUpStep2Activity.class));
        waitFor(() -> rows(a, R.id.rvBonded).getAdapter() != null);
        // Nothing has been picked yet, so the first check, the profile picture, fails.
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
        // Each list's message comes in a dialog, which is dismissed before the list's first row is
        // tapped, so the next click moves on to the next list.
        for (int i = 0; i < lists.length; i++) {
            click(a.findViewById(R.id.tvNext));
            assertEquals(messages[i], message(ShadowDialog.getLatestDialog()));
            ShadowDialog.getLatestDialog().dismiss();
            tap(a, lists[i], 0);
        }
        // The server still reports 2 steps done, so no request was sent while checks failed.
        assertEquals(2, guard(email).get("signup_steps_done").getAsInt());
    }

    /** A second tap on the bonded list before it is laid out again moves the choice to that row. */
    @Test
    public void quickSecondTapMovesTheBondedChoice() throws Exception {
        signedUp(2);
        SignUpStep2Activity a = open(SignUpStep2Activity.class, new Intent(app(), SignUpStep2Activity.class));
        waitFor(() -> rows(a, R.id.rvBonded).getAdapter() != null);
        RecyclerView rv = rows(a, R.id.rvBonded);
        // Layout creates the rows as children; both clicks then land before any new layout pass.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        rv.getChildAt(0).performClick();
        rv.getChildAt(1).performClick();
        // Only the id of row 1 stays selected after the two quick taps.
        assertEquals("[2]", ((BondedAdapter) rv.getAdapter()).getSelected().toString());
    }

    /** Permit and insurance are optional: each mix of them goes with its own request form. */
    @Test
    public void optionalPicturesPickTheRequestForm() throws Exception {
        // Permit only, insurance only, or neither; documents holds the key set each mix is
        // expected to store.
        int[][] mixes = {{R.id.sdvPermit}, {R.id.sdvInsurance}, {}};
        String[] documents = {"[license_pic, registeration_card_image, permit_image]",
                "[license_pic, registeration_card_image, insurance_image]", "[license_pic, registeration_card_image]"};
        for (int i = 0; i < mixes.length; i++) {
            // Each mix needs its own new guard, because a sent step 2 moves the guard on to step
            // 3.
            String email = signedUp(2);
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
            assertEquals(documents[i], guard(email).getAsJsonObject("guard").getAsJsonObject("documents").keySet().toString());
        }
    }

    /** Services that could not be loaded leave the lists empty: next asks for a service. */
    @Test
    public void unloadedServicesAskForAService() throws Exception {
        signedUp(2);
        // Pointing at a path the server does not serve makes the services load fail; the alert it
        // raises is dismissed, and finally restores the base address so later calls reach the
        // server again.
        pointAt(server.baseUrl() + "missing/");
        SignUpStep2Activity a;
        try {
            a = open(SignUpStep2Activity.class, new Intent(app(), SignUpStep2Activity.class));
            waitForAlert().dismiss();
        } finally {
            pointAt(server.baseUrl());
        }
        for (int slot : new int[]{R.id.sdvProfile, R.id.sdvLicPic, R.id.sdvRegistration}) {
            pick(a, slot, GALLERY);
        }
        // With every list empty, the first list check, services, fails.
        click(a.findViewById(R.id.tvNext));
        assertEquals("Select at least one service", message(ShadowDialog.getLatestDialog()));
    }

    /** The screen is gone while the camera app is open: the photo still lands in the slot chosen, beside the others. */
    @Test
    public void cameraPictureLandsInItsSlotWhenTheScreenIsRecreated() throws Exception {
        signedUp(2);
        // The controller is kept so the screen can be recreated while the camera request is
        // pending.
        ActivityController<SignUpStep2Activity> screen = Robolectric.buildActivity(SignUpStep2Activity.class,
                new Intent(app(), SignUpStep2Activity.class)).setup();
        pick(screen.get(), R.id.sdvProfile, GALLERY);
        // The camera request is left unanswered here; only its output address is taken.
        Uri out = choose(screen.get(), R.id.sdvLicPic, CAMERA).intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output path begins with "/external", which maps to the external storage directory;
        // for example "/external/x.jpg" becomes x.jpg in that directory.
        photo(new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external".length())));
        // Recreation destroys the screen that started the camera, as when the camera app is in
        // front.
        SignUpStep2Activity a = screen.recreate().get();
        SimpleDraweeView licence = a.findViewById(R.id.sdvLicPic);
        Object before = licence.getController();
        // The result reaches the new instance with request code 1888 and an empty intent, so the
        // photo must be found from the saved output file.
        shadowOf(a).callOnActivityResult(1888, Activity.RESULT_OK, new Intent());
        waitFor(() -> licence.getController() != before);
        click(a.findViewById(R.id.tvNext));
        // Registration is the first missing item, so both the profile picked before recreation and
        // the camera licence were kept.
        assertEquals("Please upload any document", error(a, R.id.tvRegistration));
    }

    /** Opens the picture options of a slot and takes the option; answers the request it starts. */
    private static ShadowActivity.IntentForResult choose(SignUpStep2Activity a, int slot, int option) {
        // Clicking the slot opens the options dialog.
        click(a.findViewById(slot));
        MaterialDialog options = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = options.getRecyclerView();
        items.measure(0, 0);
        // The dialog's list has no laid-out rows until it is measured and laid out, so the
        // option's view holder would otherwise be missing.
        items.layout(0, 0, 480, 800);
        click(items.findViewHolderForAdapterPosition(option).itemView);
        // The slot starts its picker for a result; the request is captured here so the caller can
        // answer it.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // The same start is also taken off the application's queue, so later checks of started
        // screens see only what comes after.
        shadowOf(app()).getNextStartedActivity();
        return request;
    }

    /** Opens the picture options of a slot, takes the option, and answers as the gallery or camera would. */
    private static void pick(SignUpStep2Activity a, int slot, int option) throws Exception {
        ShadowActivity.IntentForResult request = choose(a, slot, option);
        Intent result = new Intent();
        if (option == GALLERY) {
            // The gallery option must send a pick request.
            assertEquals(Intent.ACTION_PICK, request.intent.getAction());
            File picture = File.createTempFile("gallery", ".jpg");
            photo(picture);
            // System.nanoTime makes each content address distinct, so each picture gets its own
            // fake cursor.
            Uri uri = Uri.parse("content://gallery.example/images/" + System.nanoTime());
            // The cursor has a single row: moveToFirst succeeds, DATA is column 0, every other
            // column is -1, and getString returns the picture's file path.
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
        // receiveResult hands the answer to the request that the slot started.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, result);
        // The picture loads asynchronously, so the test waits until the slot's image controller
        // has been replaced.
        waitFor(() -> view.getController() != before);
    }

    private static void photo(File file) throws Exception {
        // Writes a 400 by 300 RGB JPEG; ImageIO.write returns false when it has no writer for the
        // format, which the assertion catches.
        assertTrue(ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", file));
    }

    private static RecyclerView rows(Activity a, int id) {
        return a.findViewById(id);
    }

    private static void tap(Activity a, int list, int row) {
        RecyclerView rv = rows(a, list);
        // Measuring and laying out first creates the view holder for the row to be clicked.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        click(rv.findViewHolderForAdapterPosition(row).itemView);
    }

    private static String error(Activity a, int id) {
        // A missing error reads as "null", so the comparison fails instead of throwing.
        return String.valueOf(((TextView) a.findViewById(id)).getError());
    }
}
