/*
 * Generated ButterKnife binding that fills BookingCompleteActivity's view fields from a root view
 * and later clears them. The constructor looks up each view by id, checks its type and stores it
 * on the activity. It also attaches a debounced click listener to the rate-experience text that
 * forwards to the activity's onClick. unbind reverses this and may be called only once.
 */
package com.tordania.becomeaguard.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordania.becomeaguard.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class BookingCompleteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private BookingCompleteActivity target;

  /**
   * Keeps the clickable view so unbind can remove its listener even after the activity's own field
   * is nulled.
   */
  private View view2131296682;

  @UiThread
  public BookingCompleteActivity_ViewBinding(BookingCompleteActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's content layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookingCompleteActivity_ViewBinding(final BookingCompleteActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the field, if the id is absent or the view is of
    // another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.sdvProfile = Utils.findRequiredViewAsType(source, R.id.sdvProfile, "field 'sdvProfile'", SimpleDraweeView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvDurationValue = Utils.findRequiredViewAsType(source, R.id.tvDurationValue, "field 'tvDurationValue'", TextView.class);
    target.tvBillingHours = Utils.findRequiredViewAsType(source, R.id.tvBillingHours, "field 'tvBillingHours'", TextView.class);
    target.tvBillingHoursValue = Utils.findRequiredViewAsType(source, R.id.tvBillingHoursValue, "field 'tvBillingHoursValue'", TextView.class);
    target.tvBillingRate = Utils.findRequiredViewAsType(source, R.id.tvBillingRate, "field 'tvBillingRate'", TextView.class);
    target.tvBillingRateValue = Utils.findRequiredViewAsType(source, R.id.tvBillingRateValue, "field 'tvBillingRateValue'", TextView.class);
    target.tvSubtotal = Utils.findRequiredViewAsType(source, R.id.tvSubtotal, "field 'tvSubtotal'", TextView.class);
    target.tvSubtotalVAlue = Utils.findRequiredViewAsType(source, R.id.tvSubtotalVAlue, "field 'tvSubtotalVAlue'", TextView.class);
    target.tvBookFee = Utils.findRequiredViewAsType(source, R.id.tvBookFee, "field 'tvBookFee'", TextView.class);
    target.tvBookFeeValue = Utils.findRequiredViewAsType(source, R.id.tvBookFeeValue, "field 'tvBookFeeValue'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvTotalValue = Utils.findRequiredViewAsType(source, R.id.tvTotalValue, "field 'tvTotalValue'", TextView.class);
    // Looked up as a plain View first because the same instance serves both the field and the
    // click binding.
    view = Utils.findRequiredView(source, R.id.tvRateExperiance, "field 'tvRateExperiance' and method 'onClick'");
    target.tvRateExperiance = Utils.castView(view, R.id.tvRateExperiance, "field 'tvRateExperiance'", TextView.class);
    view2131296682 = view;
    // Debouncing drops a second click that arrives before the first has been dispatched, so one
    // tap starts MainActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvBookFee = Utils.findRequiredViewAsType(source, R.id.lvBookFee, "field 'lvBookFee'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingCompleteActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.sdvProfile = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvUserName = null;
    target.tvDuration = null;
    target.tvDurationValue = null;
    target.tvBillingHours = null;
    target.tvBillingHoursValue = null;
    target.tvBillingRate = null;
    target.tvBillingRateValue = null;
    target.tvSubtotal = null;
    target.tvSubtotalVAlue = null;
    target.tvBookFee = null;
    target.tvBookFeeValue = null;
    target.tvTotal = null;
    target.tvTotalValue = null;
    target.tvRateExperiance = null;
    target.lvBookFee = null;

    // Detaching the listener stops the view from keeping a reference to the activity through the
    // anonymous class.
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
  }
}
