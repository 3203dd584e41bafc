package com.tordania.becomeaguard.start;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.tordania.becomeaguard.AppTestBase;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.LoginActivity;
import com.tordania.becomeaguard.activities.MainActivity;
import com.tordania.becomeaguard.activities.StatusActivity;
import com.tordania.becomeaguard.model.PojoLogin;
import com.tordania.becomeaguard.model.Profile;
import com.tordania.becomeaguard.retrofit.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the status screen after sign-up, its three approval states and its logout. */
public class StatusActivityTest extends AppTestBase {

    @Test
    public void approvedGuardStartsFromStatusScreen() throws IOException {
        String email = signUp();
        server.stub("approve", Collections.singletonMap("email", email));
        LoginActivity login = open(LoginActivity.class, new Intent(app(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret1");
        click(login.findViewById(R.id.ivLogin));

        StatusActivity status = open(StatusActivity.class, waitForStarted());
        assertEquals(status.getString(R.string.cong), text(status, R.id.tvStatus));
        assertEquals(status.getString(R.string.profile_approved), text(status, R.id.tvDesc));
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
        assertEquals(R.drawable.img_review, shadowOf(((ImageView) status.findViewById(R.id.ivStatus)).getDrawable()).getCreatedFromResId());
        click(status.findViewById(R.id.tvContactUs));
        assertEquals("mailto:contact@mail.example", waitForStarted().getDataString());

        status = open(StatusActivity.class, new Intent(app(), StatusActivity.class)
                .putExtra("isNotification", 1).putExtra("approve", "2"));
        assertEquals(status.getString(R.string.sorry), text(status, R.id.tvStatus));
        assertEquals(status.getString(R.string.profile_not_match), text(status, R.id.tvDesc));
        assertEquals(View.VISIBLE, status.findViewById(R.id.tvContactUs).getVisibility());
        assertEquals(R.drawable.img_rejected, shadowOf(((ImageView) status.findViewById(R.id.ivStatus)).getDrawable()).getCreatedFromResId());

        Prefs.with(app()).remove("user_data");
        open(StatusActivity.class, new Intent(app(), StatusActivity.class));
        assertEquals(LoginActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }

    @Test
    public void logoutEndsSessionAfterConfirmation() throws IOException {
        String email = signUp();
        PojoLogin login = new Gson().fromJson(post("login", form("email", email, "password", "secret1")), PojoLogin.class);
        Prefs.with(app()).save("user_data", login);
        StatusActivity status = open(StatusActivity.class, new Intent(app(), StatusActivity.class));
        click(status.findViewById(R.id.tvLogout));

        AlertDialog done = waitForAlert();
        assertEquals("Logged out successfully.", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        assertFalse(server.stub("guard", Collections.singletonMap("email", email)).contains(login.profile.access_token));
        click(done.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertNull(Prefs.with(app()).getObject("user_data", PojoLogin.class));
    }

    @Test
    public void logoutWithExpiredTokenClearsLoginAndOpensLogin() {
        Prefs.with(app()).save("user_data", stored("expired-token", "0"));
        Prefs.with(app()).save("guardId", "7");
        StatusActivity status = open(StatusActivity.class, new Intent(app(), StatusActivity.class));
        click(status.findViewById(R.id.tvLogout));

        AlertDialog expired = waitForAlert();
        assertEquals("Your session has expired. Please log in again.", ((TextView) expired.findViewById(android.R.id.message)).getText().toString());
        // isSuccess clears the login half a second later on the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(LoginActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertNull(Prefs.with(app()).getObject("user_data", PojoLogin.class));
        assertNull(Prefs.with(app()).getString("guardId", null));
    }

    private static String text(StatusActivity status, int id) {
        return ((TextView) status.findViewById(id)).getText().toString();
    }

    /** Taps a view and lets the main looper run, as Butter Knife ignores a second tap posted before it idles. */
    private static void click(View view) {
        view.performClick();
        waitFor(() -> true);
    }

    private static AlertDialog waitForAlert() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static PojoLogin stored(String token, String approve) {
        PojoLogin login = new PojoLogin();
        login.profile = new Profile();
        login.profile.access_token = token;
        login.approve = approve;
        return login;
    }

    /** Signs a fresh guard up through all the stub server's sign-up endpoints, password secret1. */
    private static String signUp() throws IOException {
        String email = "guard" + System.nanoTime() + "@example.com";
        String id = JsonParser.parseString(post("signup1", form("email", email, "password", "secret1", "first_name",
                "Ann", "last_name", "Lee", "dob", "1990-01-01", "hourly_rate", "20"))).getAsJsonObject()
                .get("user_guard_id").getAsString();
        post("signup2", form("user_guard_id", id, "social_security_no", "123-45-6789"));
        MultipartBody.Builder body = form("user_guard_id", id, "services", "[\"1\"]", "dress_codes", "[\"1\"]",
                "operating_modes", "[\"1\"]", "bonded_id", "1");
        for (String part : new String[]{"profile_pic", "license_pic", "registeration_card_image"}) {
            body.addFormDataPart(part, part + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1}));
        }
        post("signup3", body);
        post("signup4", form("user_guard_id", id, "flag", "2", "current_employer_name", "Acme"));
        post("signup4", form("user_guard_id", id, "flag", "1", "referals", "[]"));
        return email;
    }

    private static MultipartBody.Builder form(String... pairs) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < pairs.length; i += 2) body.addFormDataPart(pairs[i], pairs[i + 1]);
        return body;
    }

    /** Posts to api/guard/<name> and returns the answer, which must be a success. */
    private static String post(String name, MultipartBody.Builder body) throws IOException {
        String answer = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/guard/" + name)
                .post(body.build()).build()).execute().body().string();
        assertEquals(answer, 1, JsonParser.parseString(answer).getAsJsonObject().get("success").getAsInt());
        return answer;
    }
}
