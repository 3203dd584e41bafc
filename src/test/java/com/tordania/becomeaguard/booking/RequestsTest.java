/*
 * Drives the guard's booking requests screen end to end. Each test sets up an approved guard,
 * makes bookings, opens the main screen's Notifications entry and acts on the rows of the requests
 * list. openRequests and page find that list inside the pager of the second fragment on the main
 * screen. They poll until the expected number of rows is laid out. Accepting or declining a row is
 * then checked on the list, on visit(0) and on the screens the remaining rows open.
 */
package com.tordania.becomeaguard.booking;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.BookingDetailActivity;
import com.tordania.becomeaguard.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RequestsTest extends BookingTestBase {

    /**
     * Set by openRequests and read by page, so page only works once openRequests has run.
     */
    private MainActivity main;

    /** Opens the main screen and its Notifications entry; answers the requests list once shown. */
    private RecyclerView openRequests(int rows) {
        main = open(MainActivity.class, new Intent(app(), MainActivity.class));
        click(main.findViewById(R.id.tvNotifications));
        // A one-slot array because the lambda may only capture effectively final locals; the
        // condition stores the list it fetched, so the caller gets the same list whose rows it
        // counted.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> (list[0] = page(0)) != null && list[0].getChildCount() == rows);
        return list[0];
    }

    /** The list of a page of the Requests / Activity pager, once the pager is built. */
    private RecyclerView page(int index) {
        // Pages are looked up by child index, so a page counts only once the pager has laid it out
        // as a child view.
        ViewPager pager = main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.viewPagerBookings);
        // Null tells the waiting caller to poll again while the adapter is unset or fewer than
        // index + 1 pages exist.
        if (pager.getAdapter() == null || pager.getChildCount() <= index) return null;
        return pager.getChildAt(index).findViewById(R.id.rvBookings);
    }

    /** The screen closes before the requests arrive: their answer is let go. */
    @Test
    public void closingBeforeTheRequestsArriveLetsThemGo() throws Exception {
        approvedGuard();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(app(), MainActivity.class)).setup();
        waitFor(() -> ((ViewPager) screen.get().findViewById(R.id.viewPagerBookings)).getAdapter() != null);
        screen.get().findViewById(R.id.tvNotifications).performClick();
        // Commits the fragment switch caused by the click now, so the requests screen has begun
        // its load before the screen is closed.
        screen.get().getSupportFragmentManager().executePendingTransactions();
        closeBeforeTheAnswer(screen);
    }

    @Test
    public void requestIsAcceptedWithTheBookingFee() throws Exception {
        approvedGuard();
        book("Carl", "+90");
        RecyclerView rows = openRequests(1);
        View row = rows.getChildAt(0);
        assertEquals("Carl", ((TextView) row.findViewById(R.id.tvUserName)).getText().toString());
        click(row.findViewById(R.id.bAccept));
        // Accepting first asks about the booking fee in a custom dialog; its yes button carries
        // on.
        MaterialDialog fee = (MaterialDialog) ShadowDialog.getLatestDialog();
        fee.getCustomView().findViewById(R.id.tvYes).performClick();
        confirm("Booking accepted.");
        // The accepted row leaves the list once the answer is handled, so the count drops from 1
        // to 0.
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals("1", visit(0).get("booking_status").getAsString());
        assertEquals("1", visit(0).get("book_fee").getAsString());
    }

    @Test
    public void requestIsDeclinedAndActivityOpensTheBooking() throws Exception {
        approvedGuard();
        book("Dora", "+90");
        // Only the second booking is kept; the first row of the list is the one declined below.
        JsonObject kept = book("Carl", "+120");
        RecyclerView rows = openRequests(2);
        rows.getChildAt(0).findViewById(R.id.tvCancel).performClick();
        confirm("Do you want to decline this request?");
        confirm("Booking declined.");
        // Declining shows a question and then a notice, and leaves one of the two rows.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("4", visit(0).get("booking_status").getAsString());
        rows.getChildAt(0).performClick();
        // The remaining row opens the detail screen with the first details id of the kept booking.
        Intent detail = nextScreen();
        assertEquals(kept.getAsJsonArray("book_guard_details_ids").get(0).getAsString(),
                detail.getStringExtra("book_guard_details_id"));

        // The Activity tab lists the notifications, newest first: both requests, then the approval.
        RecyclerView[] activity = new RecyclerView[1];
        waitFor(() -> (activity[0] = page(1)) != null && activity[0].getChildCount() == 3);
        TextView carl = activity[0].getChildAt(0).findViewById(R.id.tvUserName);
        assertTrue(carl.getText().toString().startsWith("Carl requested you for "));
        activity[0].getChildAt(0).performClick();
        // The top Activity row opens the booking detail screen, whose name appears only after a
        // load, hence the wait.
        BookingDetailActivity screen = open(BookingDetailActivity.class, nextScreen());
        TextView name = screen.findViewById(R.id.tvUserName);
        waitFor(() -> name.getText().toString().equals("Carl"));
    }
}
