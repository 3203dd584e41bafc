/*
 * Fills FragBookingListing's rvBookings and noData fields from its inflated layout and fails at
 * once if either id is missing or has the wrong type. unbind() clears both fields and may be
 * called only once per binding.
 */
package com.tordania.becomeaguard.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordania.becomeaguard.R;

public class FragBookingListing_ViewBinding implements Unbinder {
  private FragBookingListing target;

  @UiThread
  public FragBookingListing_ViewBinding(FragBookingListing target, View source) {
    this.target = target;

    target.rvBookings = Utils.findRequiredViewAsType(source, R.id.rvBookings, "field 'rvBookings'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragBookingListing target = this.target;
    // this.target doubles as the bound flag, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBookings = null;
    target.noData = null;
  }
}
