/*
 * ButterKnife binding for NotificationAdapter.ViewHolder. The constructor finds the user name text
 * view and the profile drawee in the row view and stores them in the holder, and unbind sets both
 * fields back to null. The target reference is cleared on the first unbind, so a second call
 * throws IllegalStateException.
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

public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.ViewHolder target;

  @UiThread
  public NotificationAdapter$ViewHolder_ViewBinding(NotificationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.sdvProfile = Utils.findRequiredViewAsType(source, R.id.sdvProfile, "field 'sdvProfile'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.sdvProfile = null;
  }
}
