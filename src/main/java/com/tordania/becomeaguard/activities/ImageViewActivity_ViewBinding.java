/*
 * Looks up the back image view and the image pager under the given root view and stores them on
 * the activity's fields, then clears those fields again in unbind. The one-argument constructor
 * searches the activity's whole decor view. unbind may run only once: the first call sets target
 * to null, so a second call throws.
 */
package com.tordania.becomeaguard.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordania.becomeaguard.R;

public class ImageViewActivity_ViewBinding implements Unbinder {
  private ImageViewActivity target;

  @UiThread
  public ImageViewActivity_ViewBinding(ImageViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageViewActivity_ViewBinding(ImageViewActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.vpImages = Utils.findRequiredViewAsType(source, R.id.vpImages, "field 'vpImages'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.vpImages = null;
  }
}
