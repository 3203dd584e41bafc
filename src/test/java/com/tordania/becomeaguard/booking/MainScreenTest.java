/*
 * Exercises the guard's main screen: the header and today's bookings, the online switch, the
 * drawer's payments and logout entries, the calendar jump, and ending an ongoing booking from the
 * bottom drawer. Each test signs up an approved guard and opens MainActivity. pager() waits until
 * the bookings pager holds the expected page count, which also marks the bookings as loaded.
 * Effects are checked in stored preferences and in the stub's guard and booking records. One test
 * drives the activity lifecycle by hand to close the screen while its request is still out.
 */
package com.tordania.becomeaguard.booking;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.BookingDetailActivity;
import com.tordania.becomeaguard.activities.FeedbackActivity;
import com.tordania.becomeaguard.activities.LoginActivity;
import com.tordania.becomeaguard.activities.MainActivity;
import com.tordania.becomeaguard.activities.WebViewActivity;
import com.tordania.becomeaguard.model.BookingComplete;
import com.tordania.becomeaguard.model.PojoLogin;
import com.tordania.becomeaguard.retrofit.Config;
import com.tordania.becomeaguard.retrofit.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends BookingTestBase {

    private MainActivity openMain() {
        return open(MainActivity.class, new Intent(app(), MainActivity.class));
    }

    /**
     * Waits until the adapter exists and holds exactly the given number of day pages. A count of 0
     * means the load finished with no bookings.
     */
    private static ViewPager pager(MainActivity main, int pages) {
        ViewPager pager = main.findViewById(R.id.viewPagerBookings);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == pages);
        return pager;
    }

    @Test
    public void mainScreenShowsTheGuardAndTodaysBookings() throws Exception {
        approvedGuard();
        String detailsId = accept(book("Carl", today()), "2");
        MainActivity main = openMain();
        TextView header = main.findViewById(R.id.rlHeader).findViewById(R.id.tvUserName);
        assertEquals("Ann", header.getText().toString());
        assertEquals("Today", pager(main, 1).getAdapter().getPageTitle(0));
        // No booking is under way, so the bottom drawer for an ongoing appointment stays hidden.
        assertFalse(shown(main.findViewById(R.id.bottom)));
        String regId = FirebaseInstanceId.getInstance().getToken();
        // The app sends its Firebase token to the server, and the test waits until the stub's
        // guard record holds it as reg_id.
        waitFor(() -> regId.equals(guard(email).get("reg_id").getAsString()));
        RecyclerView rows = main.findViewById(R.id.rvBookings);
        // The one accepted booking for today gives one row.
        waitFor(() -> rows.getChildCount() == 1);
        TextView row = rows.getChildAt(0).findViewById(R.id.tvBooking);
        assertTrue(row.getText().toString().endsWith(" · Once"));
        rows.getChildAt(0).performClick();
        Intent next = nextScreen();
        assertEquals(BookingDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row opens the detail screen with the visit's id, the same extra that detail()
        // supplies.
        assertEquals(detailsId, next.getStringExtra("book_guard_details_id"));
    }

    @Test
    public void onlineSwitchIsSentAndStored() throws Exception {
        approvedGuard();
        MainActivity main = openMain();
        SwitchCompat online = main.findViewById(R.id.scOnline);
        // A newly approved guard starts offline.
        assertFalse(online.isChecked());
        online.performClick();
        // The change is first waited for in the stored login, then checked on the server.
        waitFor(() -> Prefs.with(app()).getObject("user_data", PojoLogin.class).is_online == 1);
        assertEquals("1", guard(email).getAsJsonObject("guard").get("is_online").getAsString());
    }

    /** A location request interrupted before the answer brings no result: the screen goes on. */
    @Test
    public void interruptedLocationRequestStartsNothing() throws Exception {
        approvedGuard();
        MainActivity main = openMain();
        // Empty permission and result arrays are what Android delivers when a permission request
        // is interrupted.
        main.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertFalse(main.isFinishing());
    }

    @Test
    public void drawerOpensPaymentsAndLogsOut() throws Exception {
        approvedGuard();
        MainActivity main = openMain();
        // A page count of 0 marks the bookings as loaded before the drawer is used.
        pager(main, 0);
        main.findViewById(R.id.tvPayments).performClick();
        Intent bank = nextScreen();
        assertEquals(WebViewActivity.class.getName(), bank.getComponent().getClassName());
        assertEquals(Config.getStripeBankSetupUrl(), bank.getStringExtra("extra_url"));
        // The account is linked straight through the server, and the main screen is then reopened
        // so it loads the new account state into preferences.
        post("api/add-guard-account", map("access_token", token(), "code", "ac_1"));
        main = openMain();
        waitFor(() -> "1".equals(Prefs.with(app()).getString("is_account_setup", "")));
        main.findViewById(R.id.tvPayments).performClick();
        // With the account set up, Payments shows a toast instead of opening the bank setup page.
        assertEquals("Your bank account is already set up.", ShadowToast.getTextOfLatestToast());
        idle(); // ButterKnife takes the next click once the looper has run
        main.findViewById(R.id.tvLogout).performClick();
        confirm("Are you sure you want to logout?");
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        // Logout clears the stored login, and the server blanks the guard's access token.
        assertNull(Prefs.with(app()).getObject("user_data", PojoLogin.class));
        assertEquals("", guard(email).getAsJsonObject("guard").get("access_token").getAsString());
    }

    /** The screen closes before its bookings arrive: the answer is let go, and the bookings list
     *  no longer listens for events. */
    @Test
    public void closingBeforeTheBookingsArriveLetsThemGo() throws Exception {
        approvedGuard();
        // The activity is built by hand rather than with open(), so the controller can pause, stop
        // and destroy it while the bookings request is still out.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(app(), MainActivity.class)).create().start().postCreate(null).resume();
        // The fragment tagged "main" is the bookings list whose EventBus registration is checked
        // after closing.
        Object bookings = screen.get().getSupportFragmentManager().findFragmentByTag("main");
        closeBeforeTheAnswer(screen);
        assertFalse(EventBus.getDefault().isRegistered(bookings));
    }

    @Test
    public void calendarJumpsToTheBookedDayOrSaysThereIsNone() throws Exception {
        approvedGuard();
        accept(book("Dora", today()), "2");
        // Carl's booking, repeated "2" times every 2 days, gives visits tomorrow and the day after
        // at 10:00. With Dora's booking today, that makes 3 pages.
        LocalDateTime first = LocalDateTime.now().plusDays(1).withHour(10).withMinute(0);
        accept(book("Carl", first.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.US)),
                "repeat", "2", "every_days", "2"), "2");
        MainActivity main = openMain();
        ViewPager pager = pager(main, 3);
        pickInCalendar(main, first.plusDays(2));
        // first plus 2 days is Carl's second visit, the third booked day, which is page index 2.
        waitFor(() -> pager.getCurrentItem() == 2);
        pickInCalendar(main, LocalDateTime.now());
        waitFor(() -> pager.getCurrentItem() == 0);
        // The day between Carl's two visits has no booking, so the screen says so and shows the
        // date in the form "MMM, d EEEE".
        LocalDateTime free = first.plusDays(1);
        pickInCalendar(main, free);
        dialogWith("There is No Booking on " + free.format(DateTimeFormatter.ofPattern("MMM, d EEEE", Locale.US)) + ".");
    }

    private static void pickInCalendar(MainActivity main, LocalDateTime day) {
        shadowOf(main).clickMenuItem(R.id.calender);
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months run from 0 to 11, while getMonthValue runs from 1 to 12, so
        // March (3) is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void ongoingDrawerEndsTheAppointmentWithTheBookFee() throws Exception {
        approvedGuard();
        String detailsId = accept(book("Carl", "+1"), "1");
        sent("start", detailsId, 70);
        // Robolectric's clock is set to real time so the app measures the 70 minutes since the
        // start.
        realClock();
        MainActivity main = openMain();
        TextView name = main.findViewById(R.id.tvUserName1);
        waitFor(() -> name.getText().toString().equals("Carl"));
        // A started booking fills the bottom drawer with the customer's name and shows it.
        assertTrue(shown(main.findViewById(R.id.bottom)));
        main.findViewById(R.id.tvEndAppontment).performClick();
        confirm("Are you sure you want to end this service?");
        confirm("Booking completed successfully.");
        Intent next = nextScreen();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        BookingComplete bill = next.getParcelableExtra("ObjectCompleteBook");
        // 1 h 10 min bills 2 hours at 20; the booking fee adds a quarter of the rate.
        assertEquals("2", bill.billingHours);
        // 2 hours at 20 is 40, and with the 5.0 fee the total is 45.0. The stub stores that same
        // total along with status "3".
        assertEquals("5.0", bill.bookFeeCharegs);
        assertEquals("45.0", bill.total);
        assertEquals("45.0", visit(0).get("total_payment").getAsString());
        assertEquals("3", visit(0).get("booking_status").getAsString());
    }
}
