package com.tordania.becomeaguard;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordania.becomeaguard.model.PojoLogin;
import com.tordania.becomeaguard.model.Profile;
import com.tordania.becomeaguard.retrofit.Prefs;
import com.tordania.becomeaguard.retrofit.RestClient;
import com.tordania.becomeaguard.utils.DataNames;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub server once per test JVM and points the app at it; helpers to let the looper
 * and the server answer, to tap and read screens, and to sign guards up straight through the
 * stub server's endpoints.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    private static final OkHttpClient HTTP = new OkHttpClient();

    @BeforeClass
    public static void startHost() throws Exception {
        SoLoader.setInTestMode();
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("becomeaguard.base_url", server.baseUrl());
        }
    }

    /** Screens of earlier tests stay subscribed to the static EventBus: each test gets a new one. */
    @Before
    public void freshEventBus() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Runs what a test left posted, e.g. ButterKnife's re-arming of clicks, which is static. */
    @After
    public void settle() {
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, while the server answers on its threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    /** Waits for the next activity the app starts and returns its intent. */
    protected static Intent waitForStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the screen an intent names, as the system would. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Grants the camera and storage and mounts the storage. Robolectric gives each test a new storage
     *  folder, while the app keeps the photo folder it read at its first use: keep the storage where
     *  that folder is, as on a device. */
    protected static void cameraAndStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(DataNames.LOCAL_STORAGE_BASE_PATH_FOR_USER_PHOTOS
                .replace("/GuardGrabber/User/GuardGrabber/", "")));
    }

    /** Taps a view and lets the main looper run, as Butter Knife ignores a second tap posted before it idles. */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A login as the login screen stores it, with the given token and approval. */
    protected static PojoLogin stored(String token, String approve) {
        PojoLogin login = new PojoLogin();
        login.profile = new Profile();
        login.profile.access_token = token;
        login.approve = approve;
        return login;
    }

    /** Points the app at another address; the app reads its base URL when it first builds its client. */
    protected static void pointAt(String url) {
        System.setProperty("becomeaguard.base_url", url);
        ReflectionHelpers.setStaticField(RestClient.class, "apiServiceModel", null);
    }

    /** Waits for a support alert dialog to show and returns it. */
    protected static AlertDialog waitForAlert() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The stub server's record of a guard: its profile under "guard", signup_steps_done, referals... */
    protected static JsonObject guard(String email) {
        return JsonParser.parseString(server.stub("guard", map("email", email))).getAsJsonObject();
    }

    /**
     * Signs a fresh guard up through the stub server's sign-up endpoints, as far as the given screen
     * (1 personal details .. 5 referrals), with password secret1 or the given Facebook id; answers its email.
     */
    protected static String signUp(int steps, String fbId) throws IOException {
        String email = "guard" + System.nanoTime() + "@example.com";
        String id = post("api/guard/signup1", map("email", email, "first_name", "Ann", "last_name", "Lee",
                "dob", "1990-01-01", "hourly_rate", "20", "phone_number", "5551234",
                fbId == null ? "password" : "fb_id", fbId == null ? "secret1" : fbId)).get("user_guard_id").getAsString();
        if (steps >= 2) post("api/guard/signup2", map("user_guard_id", id, "social_security_no", "123-45-6789"));
        if (steps >= 3) {
            MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("user_guard_id", id).addFormDataPart("services", "[\"1\",\"2\"]")
                    .addFormDataPart("dress_codes", "[\"1\"]").addFormDataPart("operating_modes", "[\"1\"]")
                    .addFormDataPart("bonded_id", "1");
            for (String part : new String[]{"profile_pic", "license_pic", "registeration_card_image"}) {
                parts.addFormDataPart(part, part + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}));
            }
            call(new Request.Builder().url(server.baseUrl() + "api/guard/signup3").post(parts.build()).build());
        }
        if (steps >= 4) post("api/guard/signup4", map("user_guard_id", id, "flag", "2", "current_employer_name", "Acme"));
        if (steps >= 5) post("api/guard/signup4", map("user_guard_id", id, "flag", "1", "referals", "[]"));
        return email;
    }

    /** Signs a fresh guard up through the given steps and stores its id as the sign-up screens do. */
    protected static String signedUp(int steps) throws IOException {
        String email = signUp(steps, null);
        Prefs.with(app()).save("guardId", guard(email).getAsJsonObject("guard").get("user_guard_id").getAsString());
        return email;
    }

    /** Logs the guard in with password secret1 and stores the login as the login screen stores it. */
    protected static PojoLogin signedIn(String email) throws IOException {
        PojoLogin login = new Gson().fromJson(post("api/guard/login", map("email", email, "password", "secret1")), PojoLogin.class);
        Prefs.with(app()).save("user_data", login);
        return login;
    }

    /** Posts a form to the stub server and answers its JSON, which must be a success. */
    protected static JsonObject post(String path, Map<String, String> params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
        return call(new Request.Builder().url(server.baseUrl() + path).post(form.build()).build());
    }

    private static JsonObject call(Request request) throws IOException {
        try (okhttp3.Response r = HTTP.newCall(request).execute()) {
            JsonObject o = JsonParser.parseString(r.body().string()).getAsJsonObject();
            if (o.get("success").getAsInt() != 1) throw new IOException(request.url() + ": " + o);
            return o;
        }
    }

    protected static Map<String, String> map(String... pairs) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put(pairs[i], pairs[i + 1]);
        return m;
    }
}
