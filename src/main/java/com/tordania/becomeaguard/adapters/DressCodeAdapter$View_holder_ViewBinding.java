/*
 * Stores the row's text view, found by id tvInvetigator, in the holder when the binding is built
 * and nulls it on unbind. The view is required, so a layout without it fails in the constructor,
 * and unbind may run only once.
 */
package com.tordania.becomeaguard.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordania.becomeaguard.R;

public class DressCodeAdapter$View_holder_ViewBinding implements Unbinder {
  private DressCodeAdapter.View_holder target;

  @UiThread
  public DressCodeAdapter$View_holder_ViewBinding(DressCodeAdapter.View_holder target, View source) {
    this.target = target;

    target.tvInvetigator = Utils.findRequiredViewAsType(source, R.id.tvInvetigator, "field 'tvInvetigator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DressCodeAdapter.View_holder target = this.target;
    // After the first unbind target is null, so any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInvetigator = null;
  }
}
