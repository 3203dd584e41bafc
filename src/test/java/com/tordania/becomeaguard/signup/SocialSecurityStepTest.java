/*
 * Drives the social security step under Robolectric. A guard is first registered at form status 1,
 * the screen is opened with a bare intent, and the boxes and consent are filled before Next is
 * clicked. Each result is read back both from the activity started next and from the guard record
 * the server holds. The focus test needs no server.
 */
package com.tordania.becomeaguard.signup;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tordania.becomeaguard.AppTestBase;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.SignUpStep2Activity;
import com.tordania.becomeaguard.activities.SocialSecurityStep;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The social security step (SocialSecurityStep -> signup2) and its rules. */
public class SocialSecurityStepTest extends AppTestBase {

    @Test
    public void numberIsSavedAndOpensStepTwo() throws Exception {
        String email = signedUp(1);
        // The intent sign-up step 1 starts for form status 1.
        SocialSecurityStep a = open(SocialSecurityStep.class, new Intent(app(), SocialSecurityStep.class));
        // The number is typed in a 3-2-4 split, and the stored value shows the parts joined with
        // dashes.
        EditText et1 = a.findViewById(R.id.et1), et2 = a.findViewById(R.id.et2), et3 = a.findViewById(R.id.et3);
        et1.setText("123");
        et2.setText("45");
        et3.setText("6789");
        ((CheckBox) a.findViewById(R.id.cbSelect)).setChecked(true);
        click(a.findViewById(R.id.tvNext));

        assertEquals(SignUpStep2Activity.class.getName(), waitForStarted().getComponent().getClassName());
        JsonObject guard = guard(email);
        assertEquals("123-45-6789", guard.getAsJsonObject("guard").getAsJsonObject("details")
                .get("social_security_no").getAsString());
        // Saving the number moves the guard's progress from 1 to 2.
        assertEquals(2, guard.get("signup_steps_done").getAsInt());
    }

    /** Empty boxes first, then short ones, then the consent; nothing is sent until all pass. */
    @Test
    public void validationStopsAtEachCheckInOrder() throws Exception {
        String email = signedUp(1);
        SocialSecurityStep a = open(SocialSecurityStep.class, new Intent(app(), SocialSecurityStep.class));
        String empty = a.getString(R.string.empty_filed), wrong = "Enter correct SSN";
        // Each row is the box, the error expected after clicking Next, and the text typed next.
        // The first three rows leave each box too short, so the next round finds the first box
        // wrong in length. All empty checks therefore run before any length check, and each check
        // stops at the first failing box.
        Object[][] steps = {{R.id.et1, empty, "12"}, {R.id.et2, empty, "4"}, {R.id.et3, empty, "678"},
                {R.id.et1, wrong, "123"}, {R.id.et2, wrong, "45"}, {R.id.et3, wrong, "6789"}};
        for (Object[] step : steps) {
            click(a.findViewById(R.id.tvNext));
            EditText box = a.findViewById((Integer) step[0]);
            // String.valueOf turns a missing error into "null", so a box without an error fails
            // the compare instead of throwing.
            assertEquals(step[1], String.valueOf(box.getError()));
            box.setText((String) step[2]);
        }
        click(a.findViewById(R.id.tvNext));
        assertEquals("Please agree with Background Check Disclosure", ShadowToast.getTextOfLatestToast());

        // Idling first lets any queued request run before the test checks that nothing started and
        // the count stayed at 1.
        idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(1, guard(email).get("signup_steps_done").getAsInt());
    }

    /** Filling a box moves on to the next, emptying one moves back; the boxes hold 3, 2 and 4 digits. */
    @Test
    public void boxesMoveFocusAsTheyFillAndEmpty() {
        SocialSecurityStep a = open(SocialSecurityStep.class, new Intent(app(), SocialSecurityStep.class));
        EditText et1 = a.findViewById(R.id.et1), et2 = a.findViewById(R.id.et2), et3 = a.findViewById(R.id.et3);
        et1.requestFocus();
        // The fourth digit is dropped, so the first box caps at three characters.
        et1.setText("1234");
        assertEquals("123", et1.getText().toString());
        assertTrue(et2.isFocused());
        et2.setText("45");
        assertTrue(et3.isFocused());
        et3.setText("6789");
        et3.setText("");
        assertTrue(et2.isFocused());
        et2.setText("");
        assertTrue(et1.isFocused());
    }
}
