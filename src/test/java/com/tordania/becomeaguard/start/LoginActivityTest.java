/*
 * Exercises the login screen against the test server. Each test registers guards at a chosen form
 * status, drives the email and password fields and the buttons, and checks the next started
 * screen, what was saved in Prefs, or the alert shown. The sign-up panel reuses the same fields
 * and the same ivLogin button, so whether tvSignUp was clicked decides if a click logs in or
 * begins registration. Facebook tests pass their profile through the facebook.profile system
 * property, which the @After hook clears.
 */
package com.tordania.becomeaguard.start;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordania.becomeaguard.AppTestBase;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.LoginActivity;
import com.tordania.becomeaguard.activities.MainActivity;
import com.tordania.becomeaguard.activities.SignUpActivity;
import com.tordania.becomeaguard.activities.SignUpStep2Activity;
import com.tordania.becomeaguard.activities.SignUpStep3Activity;
import com.tordania.becomeaguard.activities.SocialSecurityStep;
import com.tordania.becomeaguard.activities.StatusActivity;
import com.tordania.becomeaguard.model.PojoLogin;
import com.tordania.becomeaguard.retrofit.Prefs;
import com.tordania.becomeaguard.utils.dialogs.ForgotPasswordDialouge;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen: email login, sign-up start, forgot password, Facebook login. */
public class LoginActivityTest extends AppTestBase {

    /**
     * This runs after every test, passed or failed, so a test that sets no profile never sees the
     * previous test's profile.
     */
    @After
    public void clearFacebookProfile() {
        System.clearProperty("facebook.profile");
    }

    @Test
    public void emailLoginOfApprovedGuardOpensMain() throws IOException {
        String email = signUp(5, null);
        // Approval is set on the server before any login happens.
        server.stub("approve", map("email", email));
        // One login through the API beforehand makes the screen's login a repeat one. In the
        // routing test, an approved guard logging in for the first time goes to the status screen
        // instead of Main.
        post("api/guard/login", map("email", email, "password", "secret1"));

        LoginActivity login = launch();
        // Padding the address with spaces checks that it still logs in.
        type(login, R.id.etEmail, " " + email + " ");
        type(login, R.id.etPassword, "secret1");
        click(login.findViewById(R.id.ivLogin));

        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
        JsonObject guard = guard(email).getAsJsonObject("guard");
        PojoLogin stored = Prefs.with(app()).getObject("user_data", PojoLogin.class);
        // The stored login must carry the same token and guard id that the server holds for this
        // guard.
        assertEquals(guard.get("access_token").getAsString(), stored.profile.access_token);
        assertEquals(guard.get("user_guard_id").getAsString(), Prefs.with(app()).getString("guardId", null));
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginRoutesByFormStatusApprovalAndFirstLogin() throws IOException {
        String review = signUp(5, null), approved = signUp(5, null);
        server.stub("approve", map("email", approved));
        // Form status picks the screen. Status 1 opens the social security step, 2 opens step 2,
        // and 4 opens step 3. Status 5 opens the status screen on a first login, whether or not
        // the guard is approved.
        Object[][] cases = {{signUp(1, null), SocialSecurityStep.class}, {signUp(2, null), SignUpStep2Activity.class},
                {signUp(4, null), SignUpStep3Activity.class}, {review, StatusActivity.class},
                {approved, StatusActivity.class}};
        for (Object[] c : cases) {
            LoginActivity login = launch();
            type(login, R.id.etEmail, (String) c[0]);
            type(login, R.id.etPassword, "secret1");
            click(login.findViewById(R.id.ivLogin));
            // The email serves as the failure message, so a failing row names the guard it came
            // from.
            assertEquals((String) c[0], ((Class<?>) c[1]).getName(), waitForStarted().getComponent().getClassName());
        }
    }

    @Test
    public void loginFormShowsFirstMistakeOnItsField() {
        LoginActivity login = launch();
        EditText email = login.findViewById(R.id.etEmail), password = login.findViewById(R.id.etPassword);
        // Each row is email, password, the field that should show the error, and the message. The
        // checks run in the order empty email, malformed email, blank password, then short
        // password. They stop at the first failure, so the other field stays clear. Five
        // characters are too short, while the seven of secret1 pass.
        String[][] cases = {{"", "secret1", "email", login.getString(R.string.empty_email)},
                {"ann@", "secret1", "email", login.getString(R.string.invalid_email)},
                {"ann@example.com", "  ", "password", login.getString(R.string.empty_password)},
                {"ann@example.com", "12345", "password", login.getString(R.string.passwrd_lenght)}};
        for (String[] c : cases) {
            // Errors are cleared each round; otherwise an error left from the previous row would
            // fail the null check on the other field.
            email.setError(null);
            password.setError(null);
            email.setText(c[0]);
            password.setText(c[1]);
            click(login.findViewById(R.id.ivLogin));
            EditText wrong = c[2].equals("email") ? email : password, right = wrong == email ? password : email;
            assertEquals(c[3], String.valueOf(wrong.getError()));
            assertNull(right.getError());
        }
        // Neither a dialog nor a new screen appears, so no invalid row went further than the form.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws IOException {
        String email = signUp(1, null);
        LoginActivity login = launch();
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, "wrong-password");
        click(login.findViewById(R.id.ivLogin));
        // The alert shows the text of the server's reply.
        assertEquals("Incorrect password.", message(waitForAlert()));
        assertNull(shadowOf(app()).getNextStartedActivity());
        // A failed login leaves nothing in user_data.
        assertNull(Prefs.with(app()).getObject("user_data", PojoLogin.class));
    }

    @Test
    public void signUpPanelChecksEmailThenOpensSignUp() {
        LoginActivity login = launch();
        // tvSignUp swaps the login panel for the sign-up panel.
        click(login.findViewById(R.id.tvSignUp));
        assertEquals(View.VISIBLE, login.findViewById(R.id.vSignUP).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.vLogin).getVisibility());
        // nanoTime keeps the address unregistered on a server that is reused across tests.
        String email = "new" + System.nanoTime() + "@example.com";
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, "secret1");
        click(login.findViewById(R.id.ivLogin));

        Intent signUp = waitForStarted();
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        // The typed email and password are handed to SignUpActivity as the emailId and password
        // extras.
        assertEquals(email, signUp.getStringExtra("emailId"));
        assertEquals("secret1", signUp.getStringExtra("password"));
    }

    @Test
    public void signUpPanelRefusesRegisteredEmail() throws IOException {
        String email = signUp(1, null);
        LoginActivity login = launch();
        click(login.findViewById(R.id.tvSignUp));
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, "secret1");
        click(login.findViewById(R.id.ivLogin));
        assertEquals("This email is already registered.", message(waitForAlert()));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordMailsANewPassword() throws IOException {
        String email = signUp(1, null);
        LoginActivity login = launch();
        click(login.findViewById(R.id.tvForgotPassword));
        // The dialog is taken as the latest one shown, so nothing else may open a dialog between
        // the click and this line.
        Dialog forgot = ShadowDialog.getLatestDialog();
        assertTrue(forgot instanceof ForgotPasswordDialouge);
        ((EditText) forgot.findViewById(R.id.etEmail)).setText(email);
        click(forgot.findViewById(R.id.tvSubmit));

        assertEquals("A new password has been sent to " + email + ".", message(waitForAlert()));
        assertTrue(!forgot.isShowing());
        // The server's mail stub lists exactly one mail for this address.
        String mails = server.stub("mail", map("email", email));
        assertEquals(1, JsonParser.parseString(mails).getAsJsonObject().getAsJsonArray("mails").size());
    }

    @Test
    public void forgotPasswordShowsBadAndUnknownEmail() {
        LoginActivity login = launch();
        click(login.findViewById(R.id.tvForgotPassword));
        Dialog forgot = ShadowDialog.getLatestDialog();
        EditText field = forgot.findViewById(R.id.etEmail);
        field.setText("nobody@");
        click(forgot.findViewById(R.id.tvSubmit));
        // A malformed address is refused inside the dialog, which stays open for a correction.
        // Only a well-formed but unknown address reaches the server.
        assertEquals(login.getString(R.string.invalid_email), String.valueOf(field.getError()));
        assertTrue(forgot.isShowing());

        field.setText("nobody" + System.nanoTime() + "@example.com");
        click(forgot.findViewById(R.id.tvSubmit));
        assertEquals("No account found for this email.", message(waitForAlert()));
    }

    @Test
    public void facebookLoginOfNewUserOpensSignUpPrefilled() {
        String id = "fb" + System.nanoTime();
        // The id is new on every run, so no guard is registered with it and the user counts as
        // new.
        System.setProperty("facebook.profile", "{\"id\":\"" + id + "\",\"name\":\"Ann Lee\",\"email\":\"ann." + id + "@example.com\"}");
        LoginActivity login = launch();
        click(login.findViewById(R.id.ivFacebook));

        Intent signUp = waitForStarted();
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("ann." + id + "@example.com", signUp.getStringExtra("emailId"));
        assertEquals(id, signUp.getStringExtra("fb_id"));
        // The name arrives under the key with a space, and the sign-up form puts the whole name
        // into the first-name field.
        assertEquals("Ann Lee", signUp.getStringExtra("full name"));
        SignUpActivity form = open(SignUpActivity.class, signUp);
        assertEquals("Ann Lee", text(form, R.id.etFirtsName));
    }

    @Test
    public void facebookProfileWithoutEmailUsesTheFacebookAddress() {
        String id = "fb" + System.nanoTime();
        System.setProperty("facebook.profile", "{\"id\":\"" + id + "\",\"name\":\"Ann Lee\"}");
        click(launch().findViewById(R.id.ivFacebook));
        // When the profile has no email, the address is built as the id followed by @facebook.com.
        assertEquals(id + "@facebook.com", waitForStarted().getStringExtra("emailId"));
    }

    @Test
    public void facebookLoginOfKnownGuardRoutesByFormStatus() throws IOException {
        String id = "fb" + System.nanoTime();
        // Registering with the Facebook id makes this a known guard, so the login routes by its
        // form status 1 instead of opening sign-up.
        signUp(1, id);
        System.setProperty("facebook.profile", "{\"id\":\"" + id + "\",\"name\":\"Ann Lee\"}");
        LoginActivity login = launch();
        click(login.findViewById(R.id.ivFacebook));

        assertEquals(SocialSecurityStep.class.getName(), waitForStarted().getComponent().getClassName());
        // The stored login and the guardId preference must hold the same guard id.
        assertEquals(Prefs.with(app()).getObject("user_data", PojoLogin.class).user_guard_id,
                Prefs.with(app()).getString("guardId", null));
        assertTrue(login.isFinishing());
    }

    /**
     * Each call opens a fresh LoginActivity, so rows in a loop share no panel state or field
     * errors.
     */
    private static LoginActivity launch() {
        return open(LoginActivity.class, new Intent(app(), LoginActivity.class));
    }
}
