/*
 * Covers the status screen that a guard reaches after sign-up. The screen takes its state from the
 * stored login or, when opened from a notification, from the approve extra. It then shows the
 * review, approval or rejection texts and images. Once the guard is approved, tvLogout becomes a
 * start button. Logout is checked with a live token, where the server drops the token and the user
 * confirms an alert. It is also checked with a token the server rejects, where the session is
 * cleared after a delay.
 */
package com.tordania.becomeaguard.start;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.tordania.becomeaguard.AppTestBase;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.LoginActivity;
import com.tordania.becomeaguard.activities.MainActivity;
import com.tordania.becomeaguard.activities.StatusActivity;
import com.tordania.becomeaguard.model.PojoLogin;
import com.tordania.becomeaguard.retrofit.Prefs;

import org.junit.Test;

import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The status screen after sign-up, its three approval states and its logout. */
public class StatusActivityTest extends AppTestBase {

    @Test
    public void approvedGuardStartsFromStatusScreen() throws IOException {
        String email = signUp(5, null);
        server.stub("approve", map("email", email));
        // Logging in through the screen means the status screen is opened with the intent the app
        // itself built for an approved guard's first login.
        LoginActivity login = open(LoginActivity.class, new Intent(app(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret1");
        click(login.findViewById(R.id.ivLogin));

        StatusActivity status = open(StatusActivity.class, waitForStarted());
        assertEquals(status.getString(R.string.cong), text(status, R.id.tvStatus));
        assertEquals(status.getString(R.string.profile_approved), text(status, R.id.tvDesc));
        // The contact link is hidden for an approved guard, and tvLogout is relabelled as the
        // start button.
        assertEquals(View.GONE, status.findViewById(R.id.tvContactUs).getVisibility());
        assertEquals(status.getString(R.string.lets_start), text(status, R.id.tvLogout));
        click(status.findViewById(R.id.tvLogout));
        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }

    @Test
    public void showsReviewFromStoredLoginAndRejectionFromNotification() {
        Prefs.with(app()).save("user_data", stored("token", "0"));
        StatusActivity status = open(StatusActivity.class, new Intent(app(), StatusActivity.class));
        assertEquals(status.getString(R.string.your_profile_is_nunder_review), text(status, R.id.tvStatus));
        assertEquals(status.getString(R.string.check_back_again), text(status, R.id.tvDesc));
        assertEquals(status.getString(R.string.logout), text(status, R.id.tvLogout));
        // getCreatedFromResId shows which drawable resource the image view was loaded from.
        assertEquals(R.drawable.img_review, shadowOf(((ImageView) status.findViewById(R.id.ivStatus)).getDrawable()).getCreatedFromResId());
        click(status.findViewById(R.id.tvContactUs));
        // Contact us starts a mailto intent.
        assertEquals("mailto:contact@mail.example", waitForStarted().getDataString());

        // Notification extras win over the stored login: approve "2" shows rejection while the
        // stored login still says "0".
        status = open(StatusActivity.class, new Intent(app(), StatusActivity.class)
                .putExtra("isNotification", 1).putExtra("approve", "2"));
        assertEquals(status.getString(R.string.sorry), text(status, R.id.tvStatus));
        assertEquals(status.getString(R.string.profile_not_match), text(status, R.id.tvDesc));
        assertEquals(View.VISIBLE, status.findViewById(R.id.tvContactUs).getVisibility());
        assertEquals(R.drawable.img_rejected, shadowOf(((ImageView) status.findViewById(R.id.ivStatus)).getDrawable()).getCreatedFromResId());

        // With no stored login and no notification extras, the screen sends the user back to
        // Login.
        Prefs.with(app()).remove("user_data");
        open(StatusActivity.class, new Intent(app(), StatusActivity.class));
        assertEquals(LoginActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }

    @Test
    public void logoutEndsSessionAfterConfirmation() throws IOException {
        String email = signUp(5, null);
        // signedIn stores a login for this guard, so logout sends a token that the server knows.
        PojoLogin login = signedIn(email);
        StatusActivity status = open(StatusActivity.class, new Intent(app(), StatusActivity.class));
        click(status.findViewById(R.id.tvLogout));

        AlertDialog done = waitForAlert();
        assertEquals("Logged out successfully.", message(done));
        // The server no longer holds the access token once logout has succeeded.
        assertFalse(guard(email).toString().contains(login.profile.access_token));
        click(done.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), waitForStarted().getComponent().getClassName());
        // Confirming the alert both opens Login and removes the stored login.
        assertNull(Prefs.with(app()).getObject("user_data", PojoLogin.class));
    }

    @Test
    public void logoutWithExpiredTokenClearsLoginAndOpensLogin() {
        // The server doesn't know this token, so logout takes the expired-session path, which also
        // clears guardId.
        Prefs.with(app()).save("user_data", stored("expired-token", "0"));
        Prefs.with(app()).save("guardId", "7");
        StatusActivity status = open(StatusActivity.class, new Intent(app(), StatusActivity.class));
        click(status.findViewById(R.id.tvLogout));

        AlertDialog expired = waitForAlert();
        assertEquals("Your session has expired. Please log in again.", message(expired));
        // isSuccess clears the login half a second later on the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(LoginActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertNull(Prefs.with(app()).getObject("user_data", PojoLogin.class));
        assertNull(Prefs.with(app()).getString("guardId", null));
    }
}
