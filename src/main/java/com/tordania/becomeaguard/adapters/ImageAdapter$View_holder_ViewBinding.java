/*
 * Finds the image view with id sdvProduct in an inflated cell and stores it in the holder's
 * sdvProfile field; unbind sets it back to null. The lookup is required, so a missing view throws
 * in the constructor, and unbinding twice throws too.
 */
package com.tordania.becomeaguard.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordania.becomeaguard.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImageAdapter$View_holder_ViewBinding implements Unbinder {
  private ImageAdapter.View_holder target;

  @UiThread
  public ImageAdapter$View_holder_ViewBinding(ImageAdapter.View_holder target, View source) {
    this.target = target;

    target.sdvProfile = Utils.findRequiredViewAsType(source, R.id.sdvProduct, "field 'sdvProfile'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageAdapter.View_holder target = this.target;
    // Stops a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvProfile = null;
  }
}
