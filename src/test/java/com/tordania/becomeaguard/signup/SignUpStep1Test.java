/*
 * Drives the first sign-up form in SignUpActivity through Robolectric and checks both the screen
 * and what the test server stored, read back through guard(email). The fillAllBut helper fills
 * every text field and both height spinners with valid values, optionally leaving one out, so each
 * test changes only what it checks. select runs the looper after each spinner change so its
 * listener has fired before the next step. Emails carry System.nanoTime so each test registers a
 * fresh guard.
 */
package com.tordania.becomeaguard.signup;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordania.becomeaguard.AppTestBase;
import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.SignUpActivity;
import com.tordania.becomeaguard.activities.SignUpStep2Activity;
import com.tordania.becomeaguard.activities.SocialSecurityStep;
import com.tordania.becomeaguard.retrofit.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up step 1 (SignUpActivity -> signup1) and its rules. */
public class SignUpStep1Test extends AppTestBase {

    @Test
    public void personalDetailsAreSavedAndOpenTheSocialSecurityStep() {
        // A unique email keeps the server from refusing it as already registered by an earlier
        // test.
        String email = "step1" + System.nanoTime() + "@example.com";
        // The intent the login screen's sign-up panel starts.
        SignUpActivity a = open(SignUpActivity.class, new Intent(app(), SignUpActivity.class)
                .putExtra("emailId", email).putExtra("password", "secret1"));
        // The date of birth is left out so that it can be set through the picker below.
        fillAllBut(a, R.id.etDob);
        click(a.findViewById(R.id.etDob));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so month 0 with day 5 is 5 January 1990, shown as "05 Jan
        // 1990".
        picker.updateDate(1990, 0, 5);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("05 Jan 1990", text(a, R.id.etDob));

        click(a.findViewById(R.id.tvNext));

        // The social security step is the screen started after the server accepts step 1.
        assertEquals(SocialSecurityStep.class.getName(), waitForStarted().getComponent().getClassName());
        JsonObject guard = guard(email).getAsJsonObject("guard");
        JsonObject details = guard.getAsJsonObject("details");
        assertEquals("Ann", details.get("first_name").getAsString());
        assertEquals("05 Jan 1990", details.get("dob").getAsString());
        // Spinner positions 2 and 8 chosen in fillAllBut are stored as the height "5'7''".
        assertEquals("5'7''", details.get("height").getAsString());
        assertEquals("20", details.get("hourly_rate").getAsString());
        // The guard id the server assigned must be kept in Prefs under "guardId" for the later
        // steps.
        assertEquals(guard.get("user_guard_id").getAsString(), Prefs.with(app()).getString("guardId", ""));
    }

    /** Each empty (or short) field stops the form in the order the code checks, and nothing is sent. */
    @Test
    public void validationStopsAtEachFieldInOrder() {
        String email = "order" + System.nanoTime() + "@example.com";
        SignUpActivity a = open(SignUpActivity.class, new Intent(app(), SignUpActivity.class)
                .putExtra("emailId", email).putExtra("password", "secret1"));
        // Each row gives the field, the error it should show, and the value that clears it. Zip
        // and phone appear twice: a short value ("123", "12345") clears the empty error, then is
        // refused as invalid until a longer one is entered.
        Object[][] steps = {
                {R.id.etFirtsName, a.getString(R.string.empty_first_name), "Ann"},
                {R.id.etLastName, a.getString(R.string.empty_last_name), "Lee"},
                {R.id.etPrice, a.getString(R.string.empty_price), "20"},
                {R.id.etDob, "Please select date of birth.", "05 Jan 1990"},
                {R.id.etStreetAddress, a.getString(R.string.empty_street_address), "1 Main St"},
                {R.id.etcity, a.getString(R.string.empty_city), "Springfield"},
                {R.id.etState, a.getString(R.string.empty_state), "IL"},
                {R.id.etZip, a.getString(R.string.empty_zip), "123"},
                {R.id.etZip, "Invalid Zip code", "62701"},
                {R.id.etPhone, a.getString(R.string.empty_phone), "12345"},
                {R.id.etPhone, "Invalid Phone Number", "5551234"},
                {R.id.etLicence, a.getString(R.string.empty_driving_number), "D123"},
        };
        // Each click must stop at the first failing field, so the errors appear strictly in the
        // listed order.
        for (Object[] step : steps) {
            click(a.findViewById(R.id.tvNext));
            EditText field = a.findViewById((Integer) step[0]);
            // String.valueOf turns a missing error into "null", so a field without an error fails
            // as a plain mismatch.
            assertEquals(step[1], String.valueOf(field.getError()));
            field.setText((String) step[2]);
        }
        // A height picked and then set back to the first ("Select") entry counts as none.
        select(a, R.id.spFeet, 2);
        select(a, R.id.spFeet, 0);
        click(a.findViewById(R.id.tvNext));
        assertEquals("Please Select", spinnerError(a, R.id.spFeet));
        select(a, R.id.spFeet, 2);
        click(a.findViewById(R.id.tvNext));
        // With feet chosen, the check moves on to inches.
        assertEquals("Please Select", spinnerError(a, R.id.spInches));
        select(a, R.id.spInches, 8);
        click(a.findViewById(R.id.tvNext));
        // Weight is the last field checked, after both spinners pass.
        assertEquals(a.getString(R.string.empty_weight), String.valueOf(((EditText) a.findViewById(R.id.etWeight)).getError()));

        idle();
        // No screen was started, and the server reports success 0 for this email, so no guard was
        // created.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(0, guard(email).get("success").getAsInt());
    }

    @Test
    public void commissionIsAQuarterOfThePriceAndRateTheSum() {
        SignUpActivity a = open(SignUpActivity.class, new Intent(app(), SignUpActivity.class));
        EditText price = a.findViewById(R.id.etPrice);
        price.setText("20");
        // A price of 20 gives a commission of 20 / 4 = 5.0 and a rate of 20 + 5 = 25.0.
        assertEquals("5.0", text(a, R.id.etCommision));
        assertEquals("25.0", text(a, R.id.etRate));
        price.setText("");
        // Clearing the price clears both derived fields rather than leaving stale values.
        assertEquals("", text(a, R.id.etCommision));
        assertEquals("", text(a, R.id.etRate));
        // A price begun with its decimal point has no value yet.
        price.setText(".");
        assertEquals("", text(a, R.id.etRate));
        price.setText(".5");
        // ".5" gives a commission of 0.125, so the rate is 0.5 + 0.125 = 0.625.
        assertEquals("0.625", text(a, R.id.etRate));
    }

    /** The picker ends at the day 18 years back, and opens there. */
    @Test
    public void dateOfBirthPickerEndsEighteenYearsBack() {
        SignUpActivity a = open(SignUpActivity.class, new Intent(app(), SignUpActivity.class));
        click(a.findViewById(R.id.etDob));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar limit = Calendar.getInstance();
        // The limit is today with the year moved back 18.
        limit.add(Calendar.YEAR, -18);
        SimpleDateFormat dob = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        // Dates are compared as formatted days, so the time of day on either side does not matter.
        assertEquals(dob.format(limit.getTime()), dob.format(picker.getDatePicker().getMaxDate()));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Pressing OK without moving the date stores the limit, which shows the picker opened on
        // it.
        assertEquals(dob.format(limit.getTime()), text(a, R.id.etDob));
    }

    /** A stored guard id is sent, so a guard who comes back is not refused and resumes where he stopped. */
    @Test
    public void returningGuardResumesAtTheStepReached() throws Exception {
        // The guard comes from signedUp(2), so the server already holds this email, with step 2
        // reached.
        String email = signedUp(2);

        SignUpActivity a = open(SignUpActivity.class, new Intent(app(), SignUpActivity.class)
                .putExtra("emailId", email).putExtra("password", "secret1"));
        // No field has id 0, so this fills every field.
        fillAllBut(a, 0);
        click(a.findViewById(R.id.tvNext));
        assertEquals(SignUpStep2Activity.class.getName(), waitForStarted().getComponent().getClassName());

        // Without the stored id the same email is refused with the server's message.
        Prefs.with(app()).remove("guardId");
        // The same filled form is sent again, now without the stored id.
        click(a.findViewById(R.id.tvNext));
        // The server's reply arrives asynchronously; the test waits until a showing dialog has its
        // message view before reading it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertEquals("This email is already registered.", message(ShadowDialog.getLatestDialog()));
    }

    private static void fillAllBut(Activity a, int skip) {
        int[] ids = {R.id.etFirtsName, R.id.etLastName, R.id.etPrice, R.id.etDob, R.id.etStreetAddress, R.id.etcity,
                R.id.etState, R.id.etZip, R.id.etPhone, R.id.etLicence, R.id.etWeight};
        String[] values = {"Ann", "Lee", "20", "05 Jan 1990", "1 Main St", "Springfield", "IL", "62701", "5551234",
                "D123", "180"};
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] != skip) {
                ((EditText) a.findViewById(ids[i])).setText(values[i]);
            }
        }
        select(a, R.id.spFeet, 2);
        select(a, R.id.spInches, 8);
    }

    /**
     * Idling lets the spinner's selection listener run before the caller goes on.
     */
    private static void select(Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        idle();
    }

    private static String spinnerError(Activity a, int id) {
        // The error is set on the spinner's selected row view, which is a TextView.
        return String.valueOf(((TextView) ((Spinner) a.findViewById(id)).getSelectedView()).getError());
    }
}
