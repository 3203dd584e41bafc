package com.tordania.becomeaguard.signup;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordania.becomeaguard.AppTestBase;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.SignUpStep3Activity;
import com.tordania.becomeaguard.activities.SignUpStep4Activity;
import com.tordania.becomeaguard.model.PojoLogin;
import com.tordania.becomeaguard.retrofit.Api;
import com.tordania.becomeaguard.retrofit.Prefs;
import com.tordania.becomeaguard.retrofit.RestClient;
import com.tordania.becomeaguard.retrofit.RetrofitUtils;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: sign-up step 3, current and past employers (signup4 with flag 1 or 2). */
public class SignUpStep3Test extends AppTestBase {

    @Test
    public void employersAreSavedAndOpenTheReferralStep() throws Exception {
        String email = signedUpStepThree();
        // The intent step 2 starts for form status 3.
        SignUpStep3Activity a = open(SignUpStep3Activity.class, new Intent(app(), SignUpStep3Activity.class));
        ((TextView) a.findViewById(R.id.etSName)).setText("Acme Guards");
        ((TextView) a.findViewById(R.id.etContact)).setText("5551234");
        ((TextView) a.findViewById(R.id.etPastRelationship)).setText(" Manager ");
        a.findViewById(R.id.tvNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SignUpStep4Activity.class.getName(), waitForStarted().getComponent().getClassName());
        JsonObject guard = guard(email);
        JsonObject details = guard.getAsJsonObject("guard").getAsJsonObject("details");
        assertEquals("Acme Guards", details.get("current_employer_name").getAsString());
        assertEquals("Manager", details.get("past_employer_relationship").getAsString());
        assertEquals(4, guard.get("signup_steps_done").getAsInt());
        PojoLogin stored = Prefs.with(app()).getObject("user_data", PojoLogin.class);
        assertEquals(Prefs.with(app()).getString("guardId", ""), stored.profile.user_guard_id);
    }

    /** Fields left blank (spaces count as blank) send flag 1, which the server takes without details. */
    @Test
    public void blankEmployersAreSentWithFlagOne() throws Exception {
        String email = signedUpStepThree();
        SignUpStep3Activity a = open(SignUpStep3Activity.class, new Intent(app(), SignUpStep3Activity.class));
        ((TextView) a.findViewById(R.id.etSName)).setText("   ");
        a.findViewById(R.id.tvNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SignUpStep4Activity.class.getName(), waitForStarted().getComponent().getClassName());
        assertEquals(4, guard(email).get("signup_steps_done").getAsInt());
    }

    /** Signs a new guard up to step 3 through the app's Api and stores the id as the app does. */
    private static String signedUpStepThree() throws Exception {
        String email = "step3" + System.nanoTime() + "@example.com";
        Api api = RestClient.getModalApiService();
        HashMap<String, String> p = new HashMap<>();
        p.put("email", email);
        p.put("password", "secret1");
        p.put("first_name", "Ann");
        p.put("last_name", "Lee");
        p.put("dob", "05 Jan 1990");
        p.put("hourly_rate", "20");
        String id = api.signUp1(p).execute().body().userGuardId;
        p.clear();
        p.put("user_guard_id", id);
        p.put("social_security_no", "123-45-6789");
        api.signStep2(p).execute();
        HashMap<String, RequestBody> data = new HashMap<>();
        data.put("user_guard_id", RetrofitUtils.stringToRequestBody(id));
        data.put("services", RetrofitUtils.stringToRequestBody("[\"1\"]"));
        data.put("dress_codes", RetrofitUtils.stringToRequestBody("[\"1\"]"));
        data.put("operating_modes", RetrofitUtils.stringToRequestBody("[\"1\"]"));
        api.signUpStep2WithoutPermit(data, picture("profile_pic"), picture("license_pic"),
                picture("registeration_card_image"), 1).execute();
        Prefs.with(app()).save("guardId", id);
        return email;
    }

    private static MultipartBody.Part picture(String part) throws Exception {
        File file = File.createTempFile(part, ".jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        return RetrofitUtils.imageToRequestBody(file, part);
    }

    private static JsonObject guard(String email) {
        return JsonParser.parseString(server.stub("guard", Collections.singletonMap("email", email))).getAsJsonObject();
    }
}
