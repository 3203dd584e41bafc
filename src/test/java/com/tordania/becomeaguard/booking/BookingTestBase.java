package com.tordania.becomeaguard.booking;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordania.becomeaguard.AppTestBase;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.BookingDetailActivity;
import com.tordania.becomeaguard.retrofit.Prefs;
import com.tordania.becomeaguard.utils.ProgressBarDialog;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers for the booking tests: an approved guard signed up through the stub server's own
 * endpoints and logged in (as the login screen stores it), bookings a customer makes, the guard's
 * answers sent straight to the server, and the dialogs the screens show.
 */
abstract class BookingTestBase extends AppTestBase {

    protected String email;

    /** Signs a fresh guard up (all the steps), has the back office approve it and stores its login. */
    protected void approvedGuard() throws IOException {
        email = signUp(5, null);
        server.stub("approve", map("email", email));
        signedIn(email);
    }

    protected String token() {
        return JsonParser.parseString(Prefs.with(app()).getString("user_data", "")).getAsJsonObject()
                .getAsJsonObject("profile").get("access_token").getAsString();
    }

    /** A start early today, so the booking stays on today's date whenever the test runs. */
    protected static String today() {
        return LocalDate.now() + " 00:01";
    }

    /** A customer books the guard; answers the stub's JSON (book_guard_id, book_guard_details_ids). */
    protected JsonObject book(String customer, String start, String... more) {
        Map<String, String> p = map(more);
        p.put("email", email);
        p.put("customer_name", customer);
        p.put("address", "1 Main St");
        p.put("start", start);
        return JsonParser.parseString(server.stub("book", p)).getAsJsonObject();
    }

    /** The guard accepts (flag "1" with the booking fee) straight through the server; answers
     *  the first visit's book_guard_details_id. */
    protected String accept(JsonObject booking, String flag) throws IOException {
        post("api/guard/accept-reject", map("access_token", token(), "status", "1", "flag", flag,
                "book_guard_id", booking.get("book_guard_id").getAsString()));
        return booking.getAsJsonArray("book_guard_details_ids").get(0).getAsString();
    }

    /** The guard started (step "start") or ended ("end") the visit the given minutes ago,
     *  straight through the server. */
    protected void sent(String step, String detailsId, int minutesAgo, String... more) throws IOException {
        LocalDateTime at = LocalDateTime.now().minusMinutes(minutesAgo);
        Map<String, String> p = map(more);
        p.putAll(map("access_token", token(), "book_guard_details_id", detailsId,
                step + "_date", at.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)),
                step + "_time", at.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US))));
        post("api/guard/" + step + "-booking", p);
    }

    /** Opens a booking's detail screen as the booking lists do. */
    protected static BookingDetailActivity detail(String detailsId) {
        realClock();
        return open(BookingDetailActivity.class, new Intent(app(), BookingDetailActivity.class)
                .putExtra("book_guard_details_id", detailsId));
    }

    /** The detail screen's main button once the booking has loaded with the given label. */
    protected static Button action(BookingDetailActivity screen, String label) {
        Button b = screen.findViewById(R.id.bAccept);
        waitFor(() -> b.getText().toString().equals(label));
        return b;
    }

    /** Ends a started booking on its detail screen; answers the intent of the feedback screen. */
    protected static Intent endOnDetail(String detailsId) {
        action(detail(detailsId), "End booking").performClick();
        confirm("Are you sure you want to end this service?");
        confirm("Booking completed successfully.");
        return nextScreen();
    }

    /** The next screen of the app it starts, past the main screen's location permission request. */
    protected static Intent nextScreen() {
        Intent next = waitForStarted();
        return next.getComponent() == null ? nextScreen() : next;
    }

    protected JsonObject visit(int index) {
        return JsonParser.parseString(server.stub("bookings", map("email", email))).getAsJsonObject()
                .getAsJsonArray("bookings").get(index).getAsJsonObject();
    }

    /** App code reads Robolectric's clock for System.currentTimeMillis: set it to the real time. */
    protected static void realClock() {
        SystemClock.setCurrentTimeMillis(new Date().getTime());
    }

    /** The newest dialog once it shows the given text as its message. */
    protected static Dialog dialogWith(String text) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d == null || !d.isShowing()) return false;
            TextView m = d.findViewById(android.R.id.message);
            found[0] = d;
            return m != null && m.getText().toString().contains(text);
        });
        return found[0];
    }

    /** Clicks the positive button of the newest support AlertDialog showing the given text. */
    protected static void confirm(String text) {
        click(((AlertDialog) dialogWith(text)).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Closes the screen while its request is out, and lets the answer come in after it. */
    protected static void closeBeforeTheAnswer(ActivityController<?> screen) {
        Dialog progress = ReflectionHelpers.getStaticField(ProgressBarDialog.class, "dialog");
        screen.pause().stop().destroy();
        waitFor(() -> !progress.isShowing());
    }

    protected static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }
}
