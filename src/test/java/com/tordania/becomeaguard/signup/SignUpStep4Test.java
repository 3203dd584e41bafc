/*
 * Covers the fourth sign-up screen, referrals typed into rows of the rvRefer list. Rows are added
 * with the refer button and filled through the type and row helpers. Next either sends the rows
 * and opens StatusActivity or refuses with a toast. The server stores referals as one JSON string,
 * compared as text, and its signup_steps_done shows whether a send went through. row lays out the
 * list on each call, so the view holder for the requested row exists.
 */
package com.tordania.becomeaguard.signup;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordania.becomeaguard.AppTestBase;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.SignUpStep4Activity;
import com.tordania.becomeaguard.activities.StatusActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up step 4, referrals (signup4 with referals) -> the status screen. */
public class SignUpStep4Test extends AppTestBase {

    @Test
    public void referralsFinishTheSignUpAndShowTheReview() throws Exception {
        String email = signedUp(4);
        // The intent step 3 starts for form status 3.
        SignUpStep4Activity a = open(SignUpStep4Activity.class, new Intent(app(), SignUpStep4Activity.class));
        // The list starts with one row, position 0.
        type(a, 0, R.id.etSName, "Bob Stone");
        type(a, 0, R.id.etContact, "5559876");
        // Adding a row leaves the filled rows as they are, and each row writes its own referral.
        click(a.findViewById(R.id.refer));
        type(a, 1, R.id.etSName, "Ann Lee");
        click(a.findViewById(R.id.refer));
        type(a, 2, R.id.etSName, "Cy Moss");
        // Row 0 still holds its name after two rows were added below it.
        assertEquals("Bob Stone", row(a, 0, R.id.etSName).getText().toString());
        type(a, 0, R.id.etRelationship, "Uncle");
        click(a.findViewById(R.id.tvNext));

        Intent next = waitForStarted();
        assertEquals(StatusActivity.class.getName(), next.getComponent().getClassName());
        // The referral screen finishes itself once the status screen is started.
        assertTrue(a.isFinishing());
        JsonObject guard = guard(email);
        assertEquals(5, guard.get("signup_steps_done").getAsInt());
        // Rows are stored in list order, and each field left empty is sent as an empty string.
        assertEquals("[{\"referal_name\":\"Bob Stone\",\"referal_address\":\"\",\"referal_contact\":\"5559876\",\"referal_relationship\":\"Uncle\"},"
                + "{\"referal_name\":\"Ann Lee\",\"referal_address\":\"\",\"referal_contact\":\"\",\"referal_relationship\":\"\"},"
                + "{\"referal_name\":\"Cy Moss\",\"referal_address\":\"\",\"referal_contact\":\"\",\"referal_relationship\":\"\"}]",
                guard.get("referals").getAsString());
        // The status screen is opened with the very intent the referral screen started.
        StatusActivity status = open(StatusActivity.class, next);
        assertEquals(status.getString(R.string.your_profile_is_nunder_review), text(status, R.id.tvStatus));
    }

    /** Up to three rows; a contact of 1 to 5 digits in any row stops the send, a blank one passes;
     *  a filled third row counts for the flag. */
    @Test
    public void rowsAreCappedAndShortPhonesRefused() throws Exception {
        String email = signedUp(4);
        SignUpStep4Activity a = open(SignUpStep4Activity.class, new Intent(app(), SignUpStep4Activity.class));
        // Two clicks take the list from one row to three; at three the refer button is hidden.
        click(a.findViewById(R.id.refer));
        click(a.findViewById(R.id.refer));
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rvRefer)).getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.refer).getVisibility());

        type(a, 1, R.id.etContact, "12345");
        click(a.findViewById(R.id.tvNext));
        // "12345" has five digits and is refused; the server still reports 4 steps done, so
        // nothing was sent.
        assertEquals("Invalid Phone Number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(4, guard(email).get("signup_steps_done").getAsInt());

        // An emptied contact passes, and a third row holding only a relationship still counts as
        // filled.
        type(a, 1, R.id.etContact, "");
        type(a, 2, R.id.etRelationship, "Friend");
        click(a.findViewById(R.id.tvNext));
        assertEquals(StatusActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertTrue(guard(email).get("referals").getAsString().contains("\"referal_relationship\":\"Friend\""));
    }

    /** With every row blank the flag is 1, and no referral is kept. */
    @Test
    public void noReferralsAreSentWithFlagOne() throws Exception {
        String email = signedUp(4);
        SignUpStep4Activity a = open(SignUpStep4Activity.class, new Intent(app(), SignUpStep4Activity.class));
        click(a.findViewById(R.id.tvNext));
        assertEquals(StatusActivity.class.getName(), waitForStarted().getComponent().getClassName());
        JsonObject guard = guard(email);
        assertEquals(5, guard.get("signup_steps_done").getAsInt());
        // With every row blank, the referals stored are an empty string.
        assertEquals("", guard.get("referals").getAsString());
    }

    private static void type(SignUpStep4Activity a, int row, int field, String text) {
        TextView view = row(a, row, field);
        // The field is focused before its text changes, as when a user types into it.
        view.requestFocus();
        view.setText(text);
    }

    private static TextView row(SignUpStep4Activity a, int row, int field) {
        RecyclerView rows = a.findViewById(R.id.rvRefer);
        rows.measure(0, 0);
        // The 1600-pixel height leaves room to lay out all three rows.
        rows.layout(0, 0, 480, 1600);
        return rows.findViewHolderForAdapterPosition(row).itemView.findViewById(field);
    }
}
