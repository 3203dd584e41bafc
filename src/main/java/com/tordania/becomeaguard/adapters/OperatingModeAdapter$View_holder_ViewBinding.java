/*
 * ButterKnife binding for OperatingModeAdapter.View_holder. It finds the single text view by id in
 * the row and sets it on the holder, and unbind clears that field and the stored target. Because
 * the first unbind nulls the target, a second call throws IllegalStateException.
 */
package com.tordania.becomeaguard.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordania.becomeaguard.R;

public class OperatingModeAdapter$View_holder_ViewBinding implements Unbinder {
  private OperatingModeAdapter.View_holder target;

  @UiThread
  public OperatingModeAdapter$View_holder_ViewBinding(OperatingModeAdapter.View_holder target,
      View source) {
    this.target = target;

    target.tvInvetigator = Utils.findRequiredViewAsType(source, R.id.tvInvetigator, "field 'tvInvetigator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperatingModeAdapter.View_holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInvetigator = null;
  }
}
