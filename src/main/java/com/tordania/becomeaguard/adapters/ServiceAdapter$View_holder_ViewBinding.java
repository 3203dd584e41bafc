/*
 * Attaches the single text view of a ServiceAdapter.View_holder row by id and clears it on unbind.
 * unbind nulls its target before the field, so a second call throws IllegalStateException instead
 * of running twice.
 */
package com.tordania.becomeaguard.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordania.becomeaguard.R;

public class ServiceAdapter$View_holder_ViewBinding implements Unbinder {
  private ServiceAdapter.View_holder target;

  @UiThread
  public ServiceAdapter$View_holder_ViewBinding(ServiceAdapter.View_holder target, View source) {
    this.target = target;

    // Throws at holder creation if the layout has no view with this id.
    target.tvInvetigator = Utils.findRequiredViewAsType(source, R.id.tvInvetigator, "field 'tvInvetigator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceAdapter.View_holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInvetigator = null;
  }
}
