/*
 * Attaches the seven views of one booking-request row to the fields of a
 * RequestAdapter.ViewHolder, then detaches them again. The constructor looks up each view by id in
 * the given root view, casts it to TextView or SimpleDraweeView and stores it on the holder.
 * unbind sets the same fields back to null. A binding can be cleared only once.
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

public class RequestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RequestAdapter.ViewHolder target;

  @UiThread
  public RequestAdapter$ViewHolder_ViewBinding(RequestAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is not in the inflated layout. The quoted field name goes into
    // the error message, so a layout missing one of these ids fails at holder creation, not later.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvRequest = Utils.findRequiredViewAsType(source, R.id.tvRequest, "field 'tvRequest'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.bAccept = Utils.findRequiredViewAsType(source, R.id.bAccept, "field 'bAccept'", TextView.class);
    target.sdvProfile = Utils.findRequiredViewAsType(source, R.id.sdvProfile, "field 'sdvProfile'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so a second unbind call hits the null
    // check above and throws.
    this.target = null;

    target.tvUserName = null;
    target.tvAddress = null;
    target.tvRequest = null;
    target.tvDate = null;
    target.tvCancel = null;
    target.bAccept = null;
    target.sdvProfile = null;
  }
}
