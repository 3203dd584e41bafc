/*
 * Checks the report form shown after a booking ends and the summary screen that follows it.
 * endedBooking() builds a booking with the fee, started 70 minutes earlier, ends it and returns
 * the intent for the feedback screen. handedOver() passes an intent through a Parcel, so the
 * opened screen reads its extras as a newly started screen would. Whether a report arrived is
 * checked in the stub's stored visit.
 */
package com.tordania.becomeaguard.booking;

import android.content.Intent;
import android.os.Parcel;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.BookingCompleteActivity;
import com.tordania.becomeaguard.activities.FeedbackActivity;
import com.tordania.becomeaguard.activities.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedbackTest extends BookingTestBase {

    /** A booking with the fee, started 70 minutes ago and ended on its detail screen. */
    private Intent endedBooking() throws Exception {
        approvedGuard();
        // Flag "1" adds the booking fee that the summary later shows as $ 5.0.
        String id = accept(book("Carl", "+1"), "1");
        sent("start", id, 70);
        return endOnDetail(id);
    }

    /** The intent as another screen receives it: written to a Parcel and read back. */
    private static Intent handedOver(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // Recycling in finally returns the parcel even when reading it back throws.
            parcel.recycle();
        }
    }

    @Test
    public void reportIsSubmittedAndTheSummaryLeadsHome() throws Exception {
        FeedbackActivity form = open(FeedbackActivity.class, handedOver(endedBooking()));
        form.findViewById(R.id.safetyYes).performClick();
        ((EditText) form.findViewById(R.id.etComment)).setText("Quiet night");
        form.findViewById(R.id.tvBilling).performClick();
        confirm("Thank you, your report has been submitted.");
        JsonObject report = visit(0).getAsJsonObject("report");
        assertEquals("Quiet night", report.get("comment").getAsString());
        assertEquals("1", report.get("safety_hazards").getAsString());
        // Only the safety answer was clicked, and property_damage reaches the stub as "0".
        assertEquals("0", report.get("property_damage").getAsString());

        Intent next = nextScreen();
        BookingCompleteActivity summary = open(BookingCompleteActivity.class, handedOver(next));
        assertEquals("Carl", text(summary, R.id.tvUserName));
        // 70 minutes bills 2 hours. At $20 an hour that is 40, and the $5 fee makes the $45 total
        // asserted below.
        assertEquals("2", text(summary, R.id.tvBillingHoursValue));
        assertEquals("$ 20/hour", text(summary, R.id.tvBillingRateValue));
        assertEquals("$ 5.0", text(summary, R.id.tvBookFeeValue));
        assertTrue(shown(summary.findViewById(R.id.lvBookFee)));
        assertEquals("$ 45.0", text(summary, R.id.tvTotalValue));
        summary.findViewById(R.id.tvRateExperiance).performClick();
        Intent home = nextScreen();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP clears the screens above an existing main screen, so the user
        // returns to it instead of stacking a new one.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void blankCommentIsRefused() throws Exception {
        FeedbackActivity form = open(FeedbackActivity.class, endedBooking());
        ((EditText) form.findViewById(R.id.etComment)).setText("   ");
        form.findViewById(R.id.tvBilling).performClick();
        assertEquals("Please enter comment", ShadowToast.getTextOfLatestToast());
        assertFalse(visit(0).has("report"));
    }
}
