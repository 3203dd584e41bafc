/*
 * Drives the booking detail screen against the stub server through each stage of a booking: not
 * yet accepted, accepted, started, ended, declined and cancelled. Each test signs up an approved
 * guard, creates bookings through the stub and opens the screen with detail(). It then waits on
 * the main button's label to know the booking has loaded before clicking and confirming dialogs.
 * Results are checked on screen and in the stub's stored visits, which visit() reads back in
 * booking order. The last test passes a fetched booking model through a Parcel and back.
 */
package com.tordania.becomeaguard.booking;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Parcel;
import android.widget.Button;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.BookingDetailActivity;
import com.tordania.becomeaguard.activities.FeedbackActivity;
import com.tordania.becomeaguard.activities.ImageViewActivity;
import com.tordania.becomeaguard.model.BookingComplete;
import com.tordania.becomeaguard.model.Datum;
import com.tordania.becomeaguard.model.Image;
import com.tordania.becomeaguard.retrofit.RestClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookingDetailTest extends BookingTestBase {

    @Test
    public void bookingIsStartedTodayAndEndedIntoTheReport() throws Exception {
        approvedGuard();
        // today() keeps the start on today's date, which Start requires, as startIsOnlyForToday
        // shows. Unlike flag "1", flag "2" leaves the bill's book_fee at "0", as asserted below.
        String id = accept(book("Carl", today(), "details", "Front gate"), "2");
        BookingDetailActivity screen = detail(id);
        // Waiting for the "Start" label proves the booking loaded as accepted, and it also returns
        // the button that is clicked later.
        Button start = action(screen, "Start");
        assertEquals("Carl", text(screen, R.id.tvUserName));
        assertEquals("Front gate", text(screen, R.id.tvDetails));
        // A booking made without repeat extras shows " · Once" after its date.
        assertTrue(text(screen, R.id.tvDate).endsWith(" · Once"));
        assertEquals("Cancel", text(screen, R.id.tvCancel));
        start.performClick();
        confirm("Are you sure you want to start this booking?");
        confirm("Booking started.");
        // After the two confirmations the same button reads "End booking", the cancel view is
        // hidden and the stub holds status "2".
        action(screen, "End booking");
        assertFalse(shown(screen.findViewById(R.id.tvCancel)));
        assertEquals("2", visit(0).get("booking_status").getAsString());

        // endOnDetail opens a fresh detail screen, so ending is done from a reloaded booking, not
        // from the screen that started it.
        Intent next = endOnDetail(id);
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        BookingComplete bill = next.getParcelableExtra("ObjectCompleteBook");
        assertEquals("Carl", bill.name);
        assertEquals("0", bill.book_fee);
        assertEquals("3", visit(0).get("booking_status").getAsString());
    }

    @Test
    public void eachStatusShowsItsActions() throws Exception {
        approvedGuard();
        book("Carl", "+30");
        book("Dora", "+40");
        // Eve's visit is started and ended straight through the server with every amount at zero,
        // so its screen shows the completed state.
        String done = accept(book("Eve", "+50"), "2");
        sent("start", done, 0);
        sent("end", done, 0, "billing_hours", "0", "sub_total", "0", "total_payment", "0");
        // Pending: accept adds no booking fee when the guard answers No.
        String carl = visit(0).get("book_guard_details_id").getAsString();
        BookingDetailActivity screen = detail(carl);
        action(screen, "Accept").performClick();
        assertEquals("Decline", text(screen, R.id.tvCancel));
        // idle() lets the looper show the fee question before it is taken as the latest dialog.
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.tvNo).performClick();
        confirm("Booking accepted.");
        // Once the booking is accepted the screen closes itself instead of showing the next
        // action.
        assertTrue(screen.isFinishing());
        assertEquals("1", visit(0).get("booking_status").getAsString());
        assertEquals("0", visit(0).get("book_fee").getAsString());
        // Declined, then shown as cancelled with no action.
        String dora = visit(1).get("book_guard_details_id").getAsString();
        screen = detail(dora);
        action(screen, "Accept");
        // On a booking that is not yet accepted, the cancel view reads "Decline" and asks its own
        // question.
        screen.findViewById(R.id.tvCancel).performClick();
        confirm("Do you want to decline this request?");
        confirm("Booking declined.");
        assertEquals("4", visit(1).get("booking_status").getAsString());
        // Reopening each closed booking checks, through assertDone, that the label replaces any
        // action.
        assertDone(detail(dora), "Appointment cancelled");
        assertDone(detail(done), "Appointment completed");
    }

    /**
     * The closed state: the main button carries the given label but is disabled, and no cancel or
     * decline is offered.
     */
    private static void assertDone(BookingDetailActivity screen, String label) {
        assertFalse(action(screen, label).isEnabled());
        assertFalse(shown(screen.findViewById(R.id.tvCancel)));
    }

    @Test
    public void startIsOnlyForToday() throws Exception {
        approvedGuard();
        // Tomorrow at 10:00 is never today, so Start is refused with a dialog and the status stays
        // "1".
        String id = accept(book("Carl", LocalDate.now().plusDays(1) + " 10:00"), "2");
        action(detail(id), "Start").performClick();
        dialogWith("Booking is not Today.");
        assertEquals("1", visit(0).get("booking_status").getAsString());
    }

    @Test
    public void cancelOnceOnlyThisOrAll() throws Exception {
        approvedGuard();
        String once = accept(book("Carl", "+30"), "2");
        // repeat "3" gives Dora three visits, stored as visits 1 to 3 after Carl's visit 0.
        String repeated = accept(book("Dora", "+40", "repeat", "3"), "2");
        cancel(once);
        confirm("Are you sure want to cancel this booking?");
        confirm("Booking cancelled.");
        assertEquals("5", visit(0).get("booking_status").getAsString());

        cancel(repeated);
        // A repeated booking's cancel dialog offers a choice. The neutral button cancels only this
        // visit, so the next visit, 2, stays "1".
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        confirm("Booking cancelled.");
        assertEquals("5", visit(1).get("booking_status").getAsString());
        assertEquals("1", visit(2).get("booking_status").getAsString());
        cancel(visit(2).get("book_guard_details_id").getAsString());
        // The positive button cancels all remaining dates, so visits 2 and 3 both become "5".
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        confirm("All dates of this booking cancelled.");
        assertEquals("5", visit(2).get("booking_status").getAsString());
        assertEquals("5", visit(3).get("booking_status").getAsString());
    }

    /**
     * Waits for "Start" so the cancel view is clicked only once an accepted booking has loaded.
     */
    private static void cancel(String id) {
        BookingDetailActivity screen = detail(id);
        action(screen, "Start");
        click(screen.findViewById(R.id.tvCancel));
    }

    @Test
    public void customerIsCalledAndPictureOpened() throws Exception {
        approvedGuard();
        String id = accept(book("Carl", "+30", "customer_phone", "5551234"), "2");
        BookingDetailActivity screen = detail(id);
        action(screen, "Start");
        // The permission is granted before the click, so the app can place the call without asking
        // for it.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.findViewById(R.id.tvCall).performClick();
        // waitForStarted is used directly because a call intent has no component, and nextScreen
        // would skip past it.
        Intent call = waitForStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());
        screen.findViewById(R.id.sdvProfile).performClick();
        Intent viewer = nextScreen();
        assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        // The profile picture reaches the viewer as a one-item image list.
        ArrayList<Image> images = viewer.getParcelableArrayListExtra("image_list");
        assertEquals(1, images.size());
    }

    @Test
    public void bookingSurvivesAParcel() throws Exception {
        approvedGuard();
        // The phone and details extras give the parcelled fields real values to carry.
        String id = accept(book("Carl", "+30", "customer_phone", "5551234", "details", "Gate"), "1");
        HashMap<String, String> query = new HashMap<>();
        query.put("access_token", token());
        query.put("book_guard_details_id", id);
        // The detail is fetched synchronously through the app's Retrofit service, using the stored
        // access token.
        Datum datum = RestClient.getModalApiService().getBookingDetail(query).execute().body().data;
        Parcel parcel = Parcel.obtain();
        datum.writeToParcel(parcel, 0);
        // Reading must start from position 0, where writing began. Without this, createFromParcel
        // would read from the end of the written data.
        parcel.setDataPosition(0);
        Datum back = Datum.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Comparing the Gson output checks every serialized field without relying on an equals
        // method.
        assertEquals(new Gson().toJson(datum), new Gson().toJson(back));
    }
}
