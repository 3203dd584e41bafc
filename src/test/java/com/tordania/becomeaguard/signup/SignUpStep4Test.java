package com.tordania.becomeaguard.signup;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordania.becomeaguard.AppTestBase;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.SignUpStep4Activity;
import com.tordania.becomeaguard.activities.StatusActivity;
import com.tordania.becomeaguard.retrofit.Api;
import com.tordania.becomeaguard.retrofit.Prefs;
import com.tordania.becomeaguard.retrofit.RestClient;
import com.tordania.becomeaguard.retrofit.RetrofitUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: sign-up step 4, referrals (signup4 with referals) -> the status screen. */
public class SignUpStep4Test extends AppTestBase {

    @Test
    public void referralsFinishTheSignUpAndShowTheReview() throws Exception {
        String email = signedUpStepFour();
        // The intent step 3 starts for form status 3.
        SignUpStep4Activity a = open(SignUpStep4Activity.class, new Intent(app(), SignUpStep4Activity.class));
        type(a, 0, R.id.etSName, "Bob Stone");
        type(a, 0, R.id.etContact, "5559876");
        click(a.findViewById(R.id.tvNext));

        Intent next = waitForStarted();
        assertEquals(StatusActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        JsonObject guard = guard(email);
        assertEquals(5, guard.get("signup_steps_done").getAsInt());
        assertTrue(guard.get("referals").getAsString().contains("\"referal_name\":\"Bob Stone\""));
        StatusActivity status = open(StatusActivity.class, next);
        assertEquals(status.getString(R.string.your_profile_is_nunder_review),
                ((TextView) status.findViewById(R.id.tvStatus)).getText().toString());
    }

    /** Up to three rows; a contact of 1 to 5 digits in any row stops the send, a blank one passes;
     *  a filled third row counts for the flag. */
    @Test
    public void rowsAreCappedAndShortPhonesRefused() throws Exception {
        String email = signedUpStepFour();
        SignUpStep4Activity a = open(SignUpStep4Activity.class, new Intent(app(), SignUpStep4Activity.class));
        click(a.findViewById(R.id.refer));
        click(a.findViewById(R.id.refer));
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rvRefer)).getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.refer).getVisibility());

        type(a, 1, R.id.etContact, "12345");
        click(a.findViewById(R.id.tvNext));
        assertEquals("Invalid Phone Number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(4, guard(email).get("signup_steps_done").getAsInt());

        type(a, 1, R.id.etContact, "");
        type(a, 2, R.id.etRelationship, "Friend");
        click(a.findViewById(R.id.tvNext));
        assertEquals(StatusActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertTrue(guard(email).get("referals").getAsString().contains("\"referal_relationship\":\"Friend\""));
    }

    /** With every row blank the flag is 1, and no referral is kept. */
    @Test
    public void noReferralsAreSentWithFlagOne() throws Exception {
        String email = signedUpStepFour();
        SignUpStep4Activity a = open(SignUpStep4Activity.class, new Intent(app(), SignUpStep4Activity.class));
        click(a.findViewById(R.id.tvNext));
        assertEquals(StatusActivity.class.getName(), waitForStarted().getComponent().getClassName());
        JsonObject guard = guard(email);
        assertEquals(5, guard.get("signup_steps_done").getAsInt());
        assertEquals("", guard.get("referals").getAsString());
    }

    private static void type(SignUpStep4Activity a, int row, int field, String text) {
        RecyclerView rows = a.findViewById(R.id.rvRefer);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        ((TextView) rows.findViewHolderForAdapterPosition(row).itemView.findViewById(field)).setText(text);
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs a new guard up to step 4 through the app's Api and stores the id as the app does. */
    private static String signedUpStepFour() throws Exception {
        String email = "step4" + System.nanoTime() + "@example.com";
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
        p.remove("social_security_no");
        p.put("flag", "1");
        api.signUp3(p).execute();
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
