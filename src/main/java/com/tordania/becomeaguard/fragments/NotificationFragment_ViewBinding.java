/*
 * Looks up NotificationFragment's tab strip and pager in the inflated layout by id, checks their
 * types and stores them in the fragment's fields. unbind() clears both fields and may be called
 * only once, because it nulls target and throws on a second call.
 */
package com.tordania.becomeaguard.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.utils.pagetabstrip.PagerSlidingTabStrip;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  @UiThread
  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    // Both ids must exist in fragment_notifications, or binding throws before initialize() runs.
    target.pager_tab_strip = Utils.findRequiredViewAsType(source, R.id.pager_tab_strip, "field 'pager_tab_strip'", PagerSlidingTabStrip.class);
    target.viewPagerBookings = Utils.findRequiredViewAsType(source, R.id.viewPagerBookings, "field 'viewPagerBookings'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFragment target = this.target;
    // target being null marks a binding that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager_tab_strip = null;
    target.viewPagerBookings = null;
  }
}
