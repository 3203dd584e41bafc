/*
 * Wires the five views of a booking row, avatar, name, service, book label and booking line, into
 * the holder's fields by id, and nulls all five on unbind. A row missing any of these ids fails at
 * construction time, and calling unbind twice throws.
 */
package com.tordania.becomeaguard.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordania.becomeaguard.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class BookingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookingAdapter.ViewHolder target;

  @UiThread
  public BookingAdapter$ViewHolder_ViewBinding(BookingAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong view type makes the constructor throw instead
    // of leaving a null field.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tvService, "field 'tvService'", TextView.class);
    target.tvBook = Utils.findRequiredViewAsType(source, R.id.tvBook, "field 'tvBook'", TextView.class);
    target.tvBooking = Utils.findRequiredViewAsType(source, R.id.tvBooking, "field 'tvBooking'", TextView.class);
    target.sdvProfile = Utils.findRequiredViewAsType(source, R.id.sdvProfile, "field 'sdvProfile'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise touch a holder that is no longer
    // bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvService = null;
    target.tvBook = null;
    target.tvBooking = null;
    target.sdvProfile = null;
  }
}
