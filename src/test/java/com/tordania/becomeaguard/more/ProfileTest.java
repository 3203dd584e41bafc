/*
 * Drives the guard's own profile screens for a signed-up, signed-in guard. These are the profile
 * view, the change password dialog from its menu, the edit screen with its checks and camera
 * picture, and the image viewer. Results are checked on screen, in the user_data object stored in
 * Prefs and in the guard's server record read through guard(email). Robolectric records started
 * activities without running them, so the tests open each recorded intent themselves.
 * changePasswordChecksInOrder runs the dialog alone on a bare Activity and records what the dialog
 * hands to its callback.
 */
package com.tordania.becomeaguard.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tordania.becomeaguard.AppTestBase;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.EditProfileActivity;
import com.tordania.becomeaguard.activities.ImageViewActivity;
import com.tordania.becomeaguard.activities.MainActivity;
import com.tordania.becomeaguard.activities.ProfileActivity;
import com.tordania.becomeaguard.model.Image;
import com.tordania.becomeaguard.model.PojoLogin;
import com.tordania.becomeaguard.retrofit.Prefs;
import com.tordania.becomeaguard.retrofit.RestClient;
import com.tordania.becomeaguard.utils.DataNames;
import com.tordania.becomeaguard.utils.dialogs.ChangePasswordDilaog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile, change password, edit profile, and the image viewer. */
public class ProfileTest extends AppTestBase {

    @Test
    public void profileShowsTheGuardChangesPasswordAndSavesEdits() throws Exception {
        String email = signUp(5, null);
        signedIn(email);
        open(MainActivity.class, new Intent()).findViewById(R.id.rlHeader).performClick();
        // Built with a controller rather than open, so the same screen can be paused and resumed
        // later.
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class, waitForStarted()).setup();
        ProfileActivity screen = profile.get();
        assertEquals("Ann", text(screen, R.id.tvUserName));
        // The services are listed one per line.
        assertEquals("Unarmed Security\nArmed Security", text(screen, R.id.tvServicesValue));
        assertEquals("Yes", text(screen, R.id.bondedModes));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rvImages)).getAdapter().getItemCount());

        shadowOf(screen).clickMenuItem(R.id.chnagepwd);
        Dialog change = ShadowDialog.getLatestDialog();
        type(change, R.id.etOldpassword, "secret1");
        // The new password is typed with spaces around it and the confirmation without; the save
        // still succeeds, so both are compared after trimming.
        type(change, R.id.etnewpassword, " secret2 ");
        type(change, R.id.etConfirmpassword, "secret2");
        change.findViewById(R.id.tvSave).performClick();
        assertEquals("Password changed successfully.", message(waitForAlert()));

        shadowOf(screen).clickMenuItem(R.id.edit_profile);
        EditProfileActivity edit = open(EditProfileActivity.class, waitForStarted());
        type(edit, R.id.etFirstName, "Anna");
        type(edit, R.id.etPhone, "5559876");
        edit.findViewById(R.id.btnSave).performClick();
        assertEquals("Profile updated successfully.", message(waitForAlert()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the success alert closes the edit screen.
        waitFor(edit::isFinishing);
        // The stored login object carries the new phone number, and the server record the new
        // first name.
        assertEquals("5559876", Prefs.with(app()).getObject("user_data", PojoLogin.class).profile.phone_number);
        assertTrue(guard(email).toString().contains("\"first_name\":\"Anna\""));
        // The profile shows the edited name after a pause and resume.
        profile.pause().resume();
        assertEquals("Anna", text(screen, R.id.tvUserName));
        // Last: a login gives the guard a new token.
        assertEquals(1, (int) login(email, "secret2").success);
    }

    @Test
    public void profileWithNoServicesShowsAnEmptyList() throws Exception {
        PojoLogin login = signedIn(signUp(5, null));
        // Empties the services list of the stored login object, so the profile is built for a
        // guard with no services.
        login.profile.services_list.clear();
        Prefs.with(app()).save("user_data", login);
        assertEquals("", text(open(ProfileActivity.class, new Intent()), R.id.tvServicesValue));
    }

    @Test
    public void imageViewerOpensAtTheTappedPicture() throws Exception {
        signedIn(signUp(5, null));
        ProfileActivity screen = open(ProfileActivity.class, new Intent());
        RecyclerView images = screen.findViewById(R.id.rvImages);
        // Waits until the image list has laid out its second row before tapping it.
        waitFor(() -> images.findViewHolderForAdapterPosition(1) != null);
        images.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = waitForStarted();
        // The list extra is read before the viewer opens, to check that its second entry is a
        // guard picture name.
        List<Image> list = intent.getParcelableArrayListExtra("image_list");
        ImageViewActivity viewer = open(ImageViewActivity.class, intent);
        ViewPager pager = viewer.findViewById(R.id.vpImages);
        assertEquals(2, pager.getAdapter().getCount());
        // The viewer starts at the tapped position, 1 of 2 pages.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(list.get(1).image.startsWith("guard"));
        viewer.findViewById(R.id.ivBack).performClick();
        assertTrue(viewer.isFinishing());

        // The profile picture opens the viewer with a one-image list holding the stored
        // profile_pic.
        screen.findViewById(R.id.sdvProfile).performClick();
        ArrayList<Image> one = waitForStarted().getParcelableArrayListExtra("image_list");
        assertEquals(Prefs.with(app()).getObject("user_data", PojoLogin.class).profile.profile_pic, one.get(0).image);
    }

    @Test
    public void editProfileSendsANewPicture() throws Exception {
        signedIn(signUp(5, null));
        String before = Prefs.with(app()).getObject("user_data", PojoLogin.class).profile.profile_pic;
        cameraAndStorage();
        EditProfileActivity edit = open(EditProfileActivity.class, new Intent());
        edit.findViewById(R.id.sdvProfile).performClick();
        // Position 1 of the options list is the one that starts the camera for a result.
        RecyclerView options = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        waitFor(() -> options.findViewHolderForAdapterPosition(1) != null);
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The camera writes the picture into the file behind the URI it was given.
        Uri target = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The JPEG is written under the user photo folder, named after the URI's last segment.
        try (OutputStream out = new FileOutputStream(new File(DataNames.LOCAL_STORAGE_BASE_PATH_FOR_USER_PHOTOS,
                target.getLastPathSegment()))) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SimpleDraweeView picture = edit.findViewById(R.id.sdvProfile);
        // The id of the controller shown now; a different id later means a new picture was set.
        String shown = ((AbstractDraweeController) picture.getController()).getId();
        // The result carries no data intent, since the picture is already in the file given
        // through EXTRA_OUTPUT.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        // The picture is scaled down off the main thread, then shown.
        waitFor(() -> !((AbstractDraweeController) picture.getController()).getId().equals(shown));
        edit.findViewById(R.id.btnSave).performClick();
        assertEquals("Profile updated successfully.", message(waitForAlert()));
        String after = Prefs.with(app()).getObject("user_data", PojoLogin.class).profile.profile_pic;
        // The saved name follows guardN_profile_pic_N.jpg and differs from the one before.
        assertTrue(after.matches("guard\\d+_profile_pic_\\d+\\.jpg") && !after.equals(before));
    }

    /** Each check stops at its field, in the dialog's order; only a full, matching form is handed on. */
    @Test
    public void changePasswordChecksInOrder() {
        // A bare Activity is enough to host the dialog without any of the app's screens.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] handed = new String[2];
        // The callback receives the new password first, then the old one; the array records them
        // and stays empty while checks fail.
        ChangePasswordDilaog dialog = new ChangePasswordDilaog(activity, true, (newPwd, oldPwd) -> {
            handed[0] = newPwd;
            handed[1] = oldPwd;
        });
        dialog.show();
        String empty = activity.getString(R.string.empty), shortOne = activity.getString(R.string.passwrd_lenght);
        // Each row holds the old, new and confirm texts, the field that must show the error and
        // the error text. Whitespace-only counts as empty and five characters as too short. Every
        // earlier field in a row passes, so the dialog must stop at the listed field.
        Object[][] cases = {
                {"  ", "secret2", "secret2", R.id.etOldpassword, empty},
                {"old", " ", "secret2", R.id.etnewpassword, empty},
                {"old", "12345", "", R.id.etnewpassword, shortOne},
                {"old", "secret2", " ", R.id.etConfirmpassword, empty},
                {"old", "secret2", "12345", R.id.etConfirmpassword, shortOne},
                {"old", "secret2", "secret3", R.id.etConfirmpassword, activity.getString(R.string.password_mismatch)}};
        int[] fields = {R.id.etOldpassword, R.id.etnewpassword, R.id.etConfirmpassword};
        for (Object[] c : cases) {
            // Errors are cleared first, so each case sees only the errors of its own save.
            for (int i = 0; i < 3; i++) {
                ((EditText) dialog.findViewById(fields[i])).setError(null);
                type(dialog, fields[i], (String) c[i]);
            }
            dialog.findViewById(R.id.tvSave).performClick();
            // Only the listed field carries an error; later fields showing none shows the checks
            // stop at the first failure, as in the third row, where the empty confirmation goes
            // unflagged.
            for (int field : fields) {
                CharSequence error = ((EditText) dialog.findViewById(field)).getError();
                assertEquals(field == (int) c[3] ? c[4] : null, error == null ? null : error.toString());
            }
            assertNull(handed[0]);
        }
        // The confirmation with spaces matches after trimming, so the callback gets secret2 and
        // old and the dialog closes.
        type(dialog, R.id.etConfirmpassword, " secret2 ");
        dialog.findViewById(R.id.tvSave).performClick();
        assertEquals("secret2", handed[0]);
        assertEquals("old", handed[1]);
        assertTrue(!dialog.isShowing());
    }

    /** Each empty or short field stops the save with its own message, and nothing reaches the server. */
    @Test
    public void editProfileRejectsEmptyFields() throws Exception {
        String email = signUp(5, null);
        signedIn(email);
        EditProfileActivity edit = open(EditProfileActivity.class, new Intent());
        // Each row holds the field, the bad text and the message expected on that field.
        Object[][] cases = {
                {R.id.etFirstName, " ", edit.getString(R.string.empty_first_name)},
                {R.id.etLastName, "", "Please enter last name"},
                {R.id.etPhone, "", edit.getString(R.string.empty_phone)},
                {R.id.etPhone, "12345", "Invalid Phone Number"}};
        for (Object[] c : cases) {
            EditText field = edit.findViewById((int) c[0]);
            // The field's current text is kept and typed back after the check, so only one field
            // is wrong per case.
            String before = field.getText().toString();
            type(edit, (int) c[0], (String) c[1]);
            edit.findViewById(R.id.btnSave).performClick();
            assertEquals(c[2], field.getError().toString());
            // The failing field also takes focus.
            assertTrue(field.hasFocus());
            field.setError(null);
            type(edit, (int) c[0], before);
        }
        // After all cases no dialog has appeared and the server phone is still 5551234, so no save
        // went out.
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(guard(email).toString().contains("\"phone_number\":\"5551234\""));
    }

    /**
     * Logs in through the app's REST service synchronously, with execute on the test thread, and
     * returns the parsed body.
     */
    private static PojoLogin login(String email, String password) throws Exception {
        HashMap<String, String> p = new HashMap<>();
        p.put("email", email);
        p.put("password", password);
        return RestClient.getModalApiService().login(p).execute().body();
    }

    /**
     * Sets the text of an EditText inside a dialog, found by view id.
     */
    private static void type(Dialog d, int id, String s) {
        ((EditText) d.findViewById(id)).setText(s);
    }
}
