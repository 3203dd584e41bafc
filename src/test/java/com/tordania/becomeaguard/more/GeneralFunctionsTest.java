/*
 * Checks GeneralFunctions' static helpers against fixed inputs: pager date formats, normalised
 * date and time strings, billed hours, elapsed and remaining booking times, and isSuccess with an
 * expired token. setClock pins Robolectric's clock to the real current time before each test.
 * booked builds booking strings offset from that same moment, so expected values can be worked out
 * in minutes. Unreadable inputs are checked to give an empty string or zero.
 */
package com.tordania.becomeaguard.more;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.tordania.becomeaguard.AppTestBase;
import com.tordania.becomeaguard.activities.LoginActivity;
import com.tordania.becomeaguard.retrofit.Prefs;
import com.tordania.becomeaguard.utils.DataNames;
import com.tordania.becomeaguard.utils.GeneralFunctions;

import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GeneralFunctions' date and billing rules, and isSuccess with an expired token. */
public class GeneralFunctionsTest extends AppTestBase {

    private static final long MINUTE = 60000;
    /**
     * The moment both clocks are set to; booked offsets from it.
     */
    private long now;

    /** The rules read System.currentTimeMillis() (Robolectric's clock) and parse dates made from the
     *  real clock: both are set to the same moment. */
    @Before
    public void setClock() {
        now = new Date().getTime();
        SystemClock.setCurrentTimeMillis(now);
    }

    @Test
    public void pagerDates() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(now));
        // A yyyy-MM-dd date other than today comes back as dd/MM, today's date as Today, and text
        // that does not parse as an empty string.
        assertEquals("07/03", GeneralFunctions.getFormattedPager("2030-03-07"));
        assertEquals("Today", GeneralFunctions.getFormattedPager(today));
        assertEquals("", GeneralFunctions.getFormattedPager("7 March"));

        // The expected weekday is worked out for 7 March of the current year, since the dd/MM
        // input carries no year.
        LocalDate march7 = LocalDate.now().withMonth(3).withDayOfMonth(7);
        assertEquals("Mar, 7 " + march7.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US),
                GeneralFunctions.getComparePager("07/03"));
        // Input that is not dd/MM comes back unchanged.
        assertEquals("7 March", GeneralFunctions.getComparePager("7 March"));
    }

    @Test
    public void utcDateAndTimeComeBackNormalised() {
        // The day comes back zero-padded; an ISO date does not match the expected pattern and
        // gives an empty string.
        assertEquals("07 Mar 2030", GeneralFunctions.getUtcDate("7 Mar 2030"));
        assertEquals("", GeneralFunctions.getUtcDate("2030-03-07"));
        // 9:05 pm becomes 09:05 PM; a dotted 24-hour time gives an empty string.
        assertEquals("09:05 PM", GeneralFunctions.getUtcTime("9:05 pm"));
        assertEquals("", GeneralFunctions.getUtcTime("21.05"));
    }

    /** Billed hours: none under 5 minutes, the whole hour within its first 5 minutes, else rounded up. */
    @Test
    public void billedHours() {
        // 2 min gives 0. 124 min is 2 h 4 min, within the third hour's first 5 minutes, so 2. 130
        // min is 2 h 10 min, rounded up to 3.
        assertEquals(0, GeneralFunctions.printDifference(booked(-2 * MINUTE)));
        assertEquals(2, GeneralFunctions.printDifference(booked(-124 * MINUTE)));
        assertEquals(3, GeneralFunctions.printDifference(booked(-130 * MINUTE)));
    }

    @Test
    public void elapsedAndRemainingTimes() {
        // 62 minutes ago reads as hours:minutes:seconds, that is 1:2 plus an unpadded seconds
        // value.
        assertTrue(GeneralFunctions.getduration(booked(-62 * MINUTE)).matches("1:2:\\d{1,2}"));

        // booked drops seconds, so 10 minutes ahead parses up to 59 s early and comes back as 9 or
        // 10 minutes; a past moment gives 0.
        long ahead = GeneralFunctions.getDateDifference(booked(10 * MINUTE));
        assertTrue(ahead == 9 || ahead == 10);
        assertEquals(0, GeneralFunctions.getDateDifference(booked(-10 * MINUTE)));

        // getDifference answers on the elapsedRealtime scale. Subtracting it leaves the time since
        // the booking: 2 minutes, plus up to 59 s lost to minute precision, plus slack for the
        // test's own run.
        long since = SystemClock.elapsedRealtime() - GeneralFunctions.getDifference(booked(-2 * MINUTE));
        assertTrue(since >= 2 * MINUTE && since < 3 * MINUTE + 5000);
        // Unparseable input gives 0.
        assertEquals(0, GeneralFunctions.getDifference("today 9am"));
    }

    /** An unreadable booking date gives no duration and no minutes ahead. */
    @Test
    public void unreadableBookingDateGivesNoValue() {
        assertEquals("", GeneralFunctions.getduration("2030-03-07 09:00"));
        assertEquals(0, GeneralFunctions.getDateDifference("2030-03-07 09:00"));
    }

    /** An expired token answers false, then clears the stored data and opens the login screen. */
    @Test
    public void expiredTokenSendsToLogin() {
        assertTrue(GeneralFunctions.isSuccess(app(), DataNames.SUCCESS));
        assertFalse(GeneralFunctions.isSuccess(app(), DataNames.FAILURE));
        // Stored so that the clearing can be seen.
        Prefs.with(app()).save("user_data", "{}");

        assertFalse(GeneralFunctions.isSuccess(app(), DataNames.TOKEN_EXPIRED));
        // At 400 ms nothing has happened yet: the data is still there and no screen has been
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        assertEquals("{}", Prefs.with(app()).getString("user_data", null));
        assertNull(shadowOf(app()).peekNextStartedActivity());
        // By 500 ms the stored user data is gone and the login screen has been started.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertNull(Prefs.with(app()).getString("user_data", null));
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The start comes from the application context, which Android only allows with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** A booking moment as the server sends it, offset from now. */
    private String booked(long offset) {
        // Pattern MMM dd,yyyy hh:mm a in US English at minute precision, so the seconds of now +
        // offset are dropped.
        return new SimpleDateFormat("MMM dd,yyyy hh:mm a", Locale.US).format(new Date(now + offset));
    }
}
