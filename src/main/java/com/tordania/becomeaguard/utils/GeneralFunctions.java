/*
 * Static helpers shared across screens: date and time string conversions with US-locale
 * SimpleDateFormat patterns, and elapsed-time and countdown figures from booking timestamps in
 * "MMM dd,yyyy hh:mm a" form. They also provide digit-only InputFilters, alert dialogs, keyboard
 * hiding, screen size lookup and image file creation on external storage. isSuccess maps the
 * DataNames status codes to a boolean, and on TOKEN_EXPIRED it clears stored preferences and opens
 * LoginActivity half a second later. Most of the parsers catch a failure, print its stack trace
 * and return "" or 0.
 */
package com.tordania.becomeaguard.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.LoginActivity;
import com.tordania.becomeaguard.retrofit.Prefs;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GeneralFunctions
{
    public static final String JPEG_FILE_PREFIX = "IMG_";
    public static final String JPEG_FILE_SUFFIX = ".jpg";

    /**
     * Turns a "yyyy-MM-dd" string into "dd/MM", or into "Today" when it equals the current date in
     * that same pattern. Returns "" when parsing fails and the date is not today.
     */
    public static String getFormattedPager(String date)
    {
        String formattedDate = "";
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date parsedDate = inputFormat.parse(date);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM", Locale.US);
            formattedDate = outputFormat.format(parsedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String todaysDate = sdfInput.format(cal.getTime());
        // Compares the raw input, not the parsed date, so "Today" is returned only for an exact
        // match in the "yyyy-MM-dd" form.
        if (todaysDate.equals(date)) {
            formattedDate = "Today";
        }

        return formattedDate;
    }

    /**
     * Turns "yyyy-MM-dd" into "dd MMM yyyy" with English month abbreviations, or returns "" when
     * parsing fails.
     */
    public static String getFormattedDOB(String date) {
        String formattedDate = "";
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date parsedDate = inputFormat.parse(date);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            formattedDate = outputFormat.format(parsedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * Turns a "dd/MM" string, as produced by getFormattedPager, into "MMM, d EEEE" for the current
     * year. An input of "Today" fails to parse and is returned unchanged.
     */
    public static String getComparePager(String date)
    {
        Calendar calendar = Calendar.getInstance();
        Date now = calendar.getTime();

        String formattedDate = date;
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM", Locale.US);
            Date parsedDate = inputFormat.parse(date);
            int nowYear = calendar.get(Calendar.YEAR);
            calendar.setTime(parsedDate);
            // The "dd/MM" pattern carries no year, so the parsed date is moved into the current
            // year; that makes the weekday in the output the one for this year.
            calendar.set(Calendar.YEAR, nowYear);
            parsedDate = calendar.getTime();

            SimpleDateFormat outputFormat = new SimpleDateFormat("MMM, d EEEE", Locale.US);
            formattedDate = outputFormat.format(parsedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String todaysDate = sdfInput.format(now);
        // Only an input in "yyyy-MM-dd" form can match here, and that form fails the "dd/MM"
        // parse, so in that case "Today" replaces the unchanged input.
        if (todaysDate.equals(date)) {
            formattedDate = "Today";
        }

        return formattedDate;
    }

    /**
     * Digit-only filter that looks only at the first inserted character. Typing "5" keeps "5", a
     * space or letter is dropped, and pasting "123" (start 0, end 3) inserts just "1". Deletions
     * (start == end) return null, which keeps the edit as made.
     */
    public static InputFilter[] getFilter(int a){//allow numbers only

        InputFilter []filter = new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(start < end){
                    if(Character.isWhitespace(source.charAt(start))){// Avoiding spaces
                        return "";
                    } else {
                        //Creating pattern for allowed  character
                        if (!(String.valueOf(source.charAt(start)).matches("[0-9]+"))) {
                            // Returns the part of source before start, which is empty in the usual
                            // case where start is 0, so the typed character is dropped.
                            return source.toString().substring(0, start);
                        } else {
                            return String.valueOf(source.charAt(start));
                        }
                    }
                }else {
                    return null;
                }
            }
        }
        };
        return filter;
    }

    /**
     * Same digit filter as getFilter, plus a LengthFilter that caps the field at maxLength
     * characters.
     */
    public static InputFilter[] getFilter1(int maxLength){//allow numbers only

        InputFilter []filter = new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(start < end){
                    if(Character.isWhitespace(source.charAt(start))){// Avoiding spaces
                        return "";
                    } else {
                        //Creating pattern for allowed  character
                        if (!(String.valueOf(source.charAt(start)).matches("[0-9]+"))) {
                            return source.toString().substring(0, start);
                        } else {
                            return String.valueOf(source.charAt(start));
                        }
                    }
                }else {
                    return null;
                }
            }
        }, new InputFilter.LengthFilter(maxLength)};
        return filter;
    }

    /**
     * Opens the Play Store page for Google Play services, and falls back to the web page when no
     * app handles the market scheme.
     */
    public static void updatePlayServices(Activity mActivity){
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")));
        } catch (ActivityNotFoundException anfe) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms")));
        }
    }

    /**
     * Any failure, such as a view without a window, is printed and otherwise ignored.
     */
    public static void hideKeyboard(View v, Context context) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }catch (Exception x){
            x.printStackTrace();
        }
    }

    /**
     * Parses and formats with the same pattern in the device's default time zone, so a readable
     * input comes back in the same form, with a one-digit day padded to two digits. Returns "" on
     * failure.
     */
    public static String getUtcDate(String endDate) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            Date mDate = inputFormat.parse(endDate);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            outputFormat.setTimeZone(TimeZone.getDefault());
            return outputFormat.format(mDate);
        }catch (Exception x){
            x.printStackTrace();
            return "";
        }
    }

    /**
     * Same as getUtcDate for "hh:mm a" times, so a one-digit hour comes back padded to two digits;
     * returns "" on failure.
     */
    public static String getUtcTime(String time) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            Date mDate = inputFormat.parse(time);
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            outputFormat.setTimeZone(TimeZone.getDefault());
            return outputFormat.format(mDate);
        }catch (Exception x){
            x.printStackTrace();
            return "";
        }
    }

    /**
     * Gives the value SystemClock.elapsedRealtime() had when the booking started. For example, a
     * booking 120000 ms ago with elapsedRealtime at 500000 gives 380000. Returns 0 when parsing
     * fails.
     */
    public static long getDifference(String booking_date){
        Date bookingDate;
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd,yyyy hh:mm a", Locale.US);
        long tsLong = 0;
        try {
            //Setting dates
            bookingDate = dateFormat.parse(booking_date);
            //Comparing dates
            tsLong = new Date().getTime()-bookingDate.getTime();

            tsLong = SystemClock.elapsedRealtime()-tsLong;
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return tsLong;
    }

    /**
     * Null gives false, and any other value must match the whole Android email pattern.
     */
    public static boolean isValidEmail(CharSequence target) {
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Width in pixels of the default display, as reported by Display.getSize.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.x;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.y;
    }

    /**
     * Does nothing for a null context. Any message containing "failed to connect" is replaced with
     * a plain internet-connection hint before the dialog shows.
     */
    public static void handleError(final Context context, String message)
    {
        if (context != null) {

            if (message.contains("failed to connect"))
                message = "Please check your Internet connection.";

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(R.string.error).setMessage(message).setPositiveButton("OK", null).create().show();

        }
    }

    /**
     * Same dialog as handleError with the alert title and no message rewriting.
     */
    public static void handleAlert(final Context context, String message){

        if (context != null) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(R.string.alert).setMessage(message).setPositiveButton("OK", null).create().show();

        }
    }

    public static void handleSuccess(final Context context, String message){

        if (context != null) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(R.string.success).setMessage(message).setPositiveButton("OK", null).create().show();

        }
    }

    /**
     * The listener runs when OK is pressed; in the two-argument overload, OK only dismisses.
     */
    public static void handleSuccess(final Context context, String message, DialogInterface.OnClickListener listener){

        if (context != null) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(R.string.success).setMessage(message).setPositiveButton("OK", listener).create().show();

        }
    }

    /**
     * FAILURE (0) and SUCCESS (1) map to false and true. TOKEN_EXPIRED (2) returns false at once
     * and schedules a logout, and any other status returns false.
     */
    public static boolean isSuccess(final Context context, int status) {
        boolean is_success = false;
        switch (status) {

            case DataNames.FAILURE:
                is_success = false;
                break;

            case DataNames.SUCCESS:
                is_success = true;
                break;

            case DataNames.TOKEN_EXPIRED:
                is_success = false;
                // new Handler() binds to the calling thread's Looper, so this must be called on a
                // thread that has one, normally the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Stored preferences are wiped before the login screen opens, 500 ms after
                        // the call.
                        Prefs.with(context).removeAll();

                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // NEW_TASK is required because the context may not be an activity;
                        // together with CLEAR_TOP, an existing LoginActivity instance is brought
                        // forward with the activities above it removed.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                }, 500);
                break;
        }

        return is_success;
    }

    /**
     * Returns null when external storage is not mounted or the directory cannot be created.
     * IOException from createTempFile reaches the caller.
     */
    public static File setUpImageFile(String storageDirectoryPath) throws IOException
    {
        File imageF = null;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            File storageDirectory = new File(storageDirectoryPath);
            // mkdirs() also returns false when the directory already exists, so exists() separates
            // that case from a real failure.
            if (!storageDirectory.mkdirs()) {
                if (!storageDirectory.exists()) {
                    Log.d("CameraSample", "failed to create directory");
                    return null;
                }
            }
            // The name is "IMG_" plus the current millis plus "_", followed by a random part
            // chosen by createTempFile and ".jpg".
            imageF = File.createTempFile(JPEG_FILE_PREFIX + System.currentTimeMillis() + "_", JPEG_FILE_SUFFIX, storageDirectory);
        }
        return imageF;
    }

    /**
     * Today's date as "yyyy-MM-dd", the form getFormattedPager and getComparePager compare
     * against.
     */
    public static String getCurrentDateBooking() {
        Calendar calendar = Calendar.getInstance();
        Date now = calendar.getTime();

        SimpleDateFormat dtFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = dtFormat.format(now.getTime());

        return formattedDate;
    }

    public static String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        Date now = calendar.getTime();

        SimpleDateFormat dtFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        String formattedDate = dtFormat.format(now.getTime());

        return formattedDate;
    }

    /**
     * Current time as a 12-hour clock with an AM/PM marker.
     */
    public static String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        Date now = calendar.getTime();

        SimpleDateFormat dtFormat = new SimpleDateFormat("hh:mm aaa", Locale.US);
        String formattedTime = dtFormat.format(now.getTime());

        return formattedTime;
    }

    /**
     * onClickListener runs only on "Yes", while "No" just dismisses the dialog.
     */
    public static void alertDialogWithClick(final Context context, String message, DialogInterface.OnClickListener onClickListener){

        if (context != null) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle("Alert").setMessage(message).setPositiveButton("Yes", onClickListener)
                    .setNegativeButton("No", null).create().show();

        }
    }

    /**
     * Elapsed time since the booking as "H:M:S" without zero padding; for example, 3725000 ms
     * gives "1:2:5". Returns "" if parsing fails.
     */
    public static String getduration(String booking_date) {
        Date bookingDate = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd,yyyy hh:mm aaa", Locale.US);
        try {
            bookingDate = dateFormat.parse(booking_date);
        } catch (ParseException e1) {
            e1.printStackTrace();
            return "";
        }
        //Comparing dates
        long difference = System.currentTimeMillis() - bookingDate.getTime();
        //Convert difference into hours, mins, seconds
        long elapsedHours = difference / (60 * 60 * 1000) ;
        // A booking in the future gives a negative difference, and Java's % keeps the sign, so
        // -3725000 ms yields "-1:-2:-5".
        long elapsedMinutes = difference % (60 * 60 * 1000) / (60 * 1000);
        long elapsedSeconds = difference % (60 * 1000) / 1000;
        return elapsedHours+":"+elapsedMinutes+":"+elapsedSeconds;
    }

    @SuppressLint("SimpleDateFormat")
    public static long getDateDifference(String booking_date){
        Date bookingDate = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd,yyyy hh:mm aaa", Locale.US);
        try {
            bookingDate = dateFormat.parse(booking_date);
        } catch (ParseException e1) {
            e1.printStackTrace();
            return 0;
        }
        //Comparing dates
        long difference;
        // Only future bookings count. Minutes remaining are truncated, so 150000 ms ahead gives 2,
        // and a booking in the past or an unreadable date gives 0.
        if(System.currentTimeMillis()<bookingDate.getTime()) {
            difference = bookingDate.getTime()-System.currentTimeMillis();
            //Convert difference into minutes
            long elapsedMinutes = difference/ (60 * 1000);
             return elapsedMinutes;
        } else {
            return 0;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static int printDifference(String booking_date) {

        Date bookingDate;
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd,yyyy hh:mm aaa", Locale.US);
        try {
            bookingDate = dateFormat.parse(booking_date);
        } catch (ParseException e1) {
            e1.printStackTrace();
            bookingDate = null;
        }

        long difference = System.currentTimeMillis() - bookingDate.getTime();// difference in milliseconds
        //Convert difference into hours, mins
        long elapsedHours = difference / (60 * 60 * 1000) ;
        long elapsedMinutes = difference % (60 * 60 * 1000) / (60 * 1000);
        if (elapsedHours == 0 && elapsedMinutes < 5) {
            return 0;
        } else if(elapsedMinutes < 5 && elapsedHours > 0) {
            return (int) elapsedHours;
        } else {
            return (int) elapsedHours+1;
        }
    }
}
