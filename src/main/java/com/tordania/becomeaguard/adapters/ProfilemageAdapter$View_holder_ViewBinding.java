/*
 * ButterKnife binding for ProfilemageAdapter.View_holder. The constructor stores the drawee with
 * id sdvProduct in the holder's sdvProfile field and the plus image in ivPlus, and unbind nulls
 * both fields. The first unbind clears the target reference, so calling unbind again throws
 * IllegalStateException.
 */
package com.tordania.becomeaguard.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordania.becomeaguard.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ProfilemageAdapter$View_holder_ViewBinding implements Unbinder {
  private ProfilemageAdapter.View_holder target;

  @UiThread
  public ProfilemageAdapter$View_holder_ViewBinding(ProfilemageAdapter.View_holder target,
      View source) {
    this.target = target;

    target.sdvProfile = Utils.findRequiredViewAsType(source, R.id.sdvProduct, "field 'sdvProfile'", SimpleDraweeView.class);
    target.ivPlus = Utils.findRequiredViewAsType(source, R.id.ivPlus, "field 'ivPlus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfilemageAdapter.View_holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvProfile = null;
    target.ivPlus = null;
  }
}
