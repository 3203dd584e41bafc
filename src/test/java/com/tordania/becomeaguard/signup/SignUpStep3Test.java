/*
 * Covers the third sign-up screen, current and past employers. One test fills both employers and
 * checks that the referral screen opens. It also checks the details and step count the server
 * stored, and that the login data kept in Prefs carries the same guard id. The other test leaves
 * the fields blank and checks that the step is still accepted.
 */
package com.tordania.becomeaguard.signup;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordania.becomeaguard.AppTestBase;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.SignUpStep3Activity;
import com.tordania.becomeaguard.activities.SignUpStep4Activity;
import com.tordania.becomeaguard.model.PojoLogin;
import com.tordania.becomeaguard.retrofit.Prefs;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Sign-up step 3, current and past employers (signup4 with flag 1 or 2). */
public class SignUpStep3Test extends AppTestBase {

    @Test
    public void employersAreSavedAndOpenTheReferralStep() throws Exception {
        String email = signedUp(3);
        // The intent step 2 starts for form status 3.
        SignUpStep3Activity a = open(SignUpStep3Activity.class, new Intent(app(), SignUpStep3Activity.class));
        ((TextView) a.findViewById(R.id.etSName)).setText("Acme Guards");
        ((TextView) a.findViewById(R.id.etContact)).setText("5551234");
        ((TextView) a.findViewById(R.id.etPastRelationship)).setText(" Manager ");
        click(a.findViewById(R.id.tvNext));

        assertEquals(SignUpStep4Activity.class.getName(), waitForStarted().getComponent().getClassName());
        JsonObject guard = guard(email);
        JsonObject details = guard.getAsJsonObject("guard").getAsJsonObject("details");
        assertEquals("Acme Guards", details.get("current_employer_name").getAsString());
        assertEquals("Manager", details.get("past_employer_relationship").getAsString());
        // Accepting step 3 leaves the server reporting 4 steps done.
        assertEquals(4, guard.get("signup_steps_done").getAsInt());
        PojoLogin stored = Prefs.with(app()).getObject("user_data", PojoLogin.class);
        // The stored login data, under "user_data", must name the same guard id as "guardId" in
        // Prefs.
        assertEquals(Prefs.with(app()).getString("guardId", ""), stored.profile.user_guard_id);
    }

    /** Fields left blank (spaces count as blank) send flag 1, which the server takes without details. */
    @Test
    public void blankEmployersAreSentWithFlagOne() throws Exception {
        String email = signedUp(3);
        SignUpStep3Activity a = open(SignUpStep3Activity.class, new Intent(app(), SignUpStep3Activity.class));
        ((TextView) a.findViewById(R.id.etSName)).setText("   ");
        click(a.findViewById(R.id.tvNext));

        assertEquals(SignUpStep4Activity.class.getName(), waitForStarted().getComponent().getClassName());
        assertEquals(4, guard(email).get("signup_steps_done").getAsInt());
    }
}
