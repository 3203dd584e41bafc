/*
 * Shows a read-only summary of a completed booking, taken from a BookingComplete parcel in the
 * launching intent, and offers one way out. onCreate binds the views with ButterKnife, initialize
 * fills them from the parcel, and setTypeface applies the app-wide fonts. The binding must run
 * first because both later steps use the bound fields. Back presses are swallowed, so the only
 * exit is the rate-experience text. Tapping it restarts MainActivity with CLEAR_TOP and NEW_TASK.
 */
package com.tordania.becomeaguard.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.model.BookingComplete;
import com.tordania.becomeaguard.utils.AppGlobal;
import com.tordania.becomeaguard.utils.CustomTypefaceSpan;
import com.tordania.becomeaguard.utils.DataNames;
import com.facebook.drawee.view.SimpleDraweeView;

public class BookingCompleteActivity extends AppCompatActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.sdvProfile)
    SimpleDraweeView sdvProfile;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;
    @BindView(R.id.tvEndDate)
    TextView tvEndDate;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvDuration)
    TextView tvDuration;
    @BindView(R.id.tvDurationValue)
    TextView tvDurationValue;
    @BindView(R.id.tvBillingHours)
    TextView tvBillingHours;
    @BindView(R.id.tvBillingHoursValue)
    TextView tvBillingHoursValue;
    @BindView(R.id.tvBillingRate)
    TextView tvBillingRate;
    @BindView(R.id.tvBillingRateValue)
    TextView tvBillingRateValue;
    @BindView(R.id.tvSubtotal)
    TextView tvSubtotal;
    @BindView(R.id.tvSubtotalVAlue)
    TextView tvSubtotalVAlue;
    @BindView(R.id.tvBookFee)
    TextView tvBookFee;
    @BindView(R.id.tvBookFeeValue)
    TextView tvBookFeeValue;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvTotalValue)
    TextView tvTotalValue;
    @BindView(R.id.tvRateExperiance)
    TextView tvRateExperiance;
    @BindView(R.id.lvBookFee)
    LinearLayout lvBookFee;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_complete);
        // Must precede initialize and setTypeface; until bind runs every @BindView field is still
        // null.
        ButterKnife.bind(this);
        initialize();

        setTypeface();

    }

    /**
     * Applies the shared Typeface instances held in AppGlobal; if any is still null the view falls
     * back to its default font.
     */
    private void setTypeface() {

        tvTitle.setTypeface(AppGlobal.semi_bold);
        tvStartDate.setTypeface(AppGlobal.regular);
        tvEndDate.setTypeface(AppGlobal.regular);


        tvUserName.setTypeface(AppGlobal.semi_bold);
        tvDurationValue.setTypeface(AppGlobal.regular);
        tvDuration.setTypeface(AppGlobal.regular);
        tvBillingHours.setTypeface(AppGlobal.regular);
        tvBillingHoursValue.setTypeface(AppGlobal.regular);
        tvBillingRate.setTypeface(AppGlobal.regular);
        tvBillingRateValue.setTypeface(AppGlobal.regular);
        tvSubtotal.setTypeface(AppGlobal.regular);
        tvSubtotalVAlue.setTypeface(AppGlobal.regular);
        tvBookFee.setTypeface(AppGlobal.regular);
        tvBookFeeValue.setTypeface(AppGlobal.regular);
        tvTotal.setTypeface(AppGlobal.bold);
        tvTotalValue.setTypeface(AppGlobal.bold);

        tvRateExperiance.setTypeface(AppGlobal.semi_bold);

    }


    /**
     * Reads the parcel stored under "ObjectCompleteBook" and copies each value into its view. If
     * that extra is missing, bookingComplete is null and the first field access throws a
     * NullPointerException.
     */
    private void initialize() {

        BookingComplete bookingComplete = getIntent().getParcelableExtra("ObjectCompleteBook");

        // Facebook graph picture URLs are loaded as given; any other value is treated as an image
        // name and appended to IMAGE_URL with "/80/80".
        if (bookingComplete.profilePic.contains("http://graph.facebook.com/")) {
            sdvProfile.setImageURI(Uri.parse(bookingComplete.profilePic));
        } else {
            sdvProfile.setImageURI(Uri.parse(DataNames.IMAGE_URL + bookingComplete.profilePic + "/80/80"));
        }


        tvUserName.setText(bookingComplete.name);
        // The label lengths match the counts passed in: "START TIME" is 10 characters and "END
        // TIME" is 8, so the newline and the time itself keep normal styling.
        tvStartDate.setText(getString("START TIME\n" + bookingComplete.startTime, 10));
        tvEndDate.setText(getString("END TIME\n" + bookingComplete.endTime, 8));
        tvDurationValue.setText(bookingComplete.duration);
        tvBillingHoursValue.setText(bookingComplete.billingHours);
        // Amounts arrive as preformatted strings and are only prefixed with "$ " here; no
        // arithmetic or rounding is done.
        tvBillingRateValue.setText("$ " + bookingComplete.rate + "/hour");
        tvSubtotalVAlue.setText("$ " + bookingComplete.subTotal);
        tvTotalValue.setText("$ " + bookingComplete.total);

        // book_fee is a string flag; only the exact value "1" shows the fee row, and any other
        // value hides it with GONE so it takes no space. A null value throws here.
        if (bookingComplete.book_fee.equals("1")) {
            lvBookFee.setVisibility(View.VISIBLE);
            tvBookFeeValue.setText("$ " + bookingComplete.bookFeeCharegs);
        } else {
            lvBookFee.setVisibility(View.GONE);
        }

    }

    // Styles the label prefix (first count chars) and the last two chars as smaller, hint-coloured, semi-bold text
    private SpannableString getString(String string, int count) {
        // For "START TIME\n9:00 AM" (length 18) with count 10, spans cover 0 to 10 and 16 to 18. A
        // string shorter than count or than 2 characters makes setSpan throw
        // IndexOutOfBoundsException.
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new RelativeSizeSpan(0.6f), 0, count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.6f), string.length() - 2, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.hint_color)), 0, count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.hint_color)), string.length() - 2, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The typeface spans use EXCLUSIVE_INCLUSIVE, so text later inserted at their end would
        // also take the semi-bold font; the size and colour spans do not extend.
        spannableString.setSpan(new CustomTypefaceSpan("", AppGlobal.semi_bold), 0, count, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new CustomTypefaceSpan("", AppGlobal.semi_bold), string.length() - 2, string.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return spannableString;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu be shown, though nothing is added to it here.
        return true;
    }

    /**
     * Bound through the generated binding, which routes clicks on tvRateExperiance here; the
     * switch ignores any other id.
     */
    @OnClick(R.id.tvRateExperiance)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRateExperiance:

                startAct();
                break;
        }

    }

    /**
     * CLEAR_TOP finishes every activity above an existing MainActivity in the task, this screen
     * included. NEW_TASK makes the launch work from a non-activity context too.
     */
    private void startAct() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home-as-up is routed to the empty onBackPressed, so it also does nothing here.
                onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }
}
