/*
 * Looks up the image view with id sdvProduct and the plus icon in an inflated cell and stores them
 * in the holder's sdvProfile and ivPlus fields; unbind nulls both again. Bind and unbind are meant
 * to pair once, since unbind refuses to run when the target is already gone.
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

public class BookImageAdapter$View_holder_ViewBinding implements Unbinder {
  private BookImageAdapter.View_holder target;

  @UiThread
  public BookImageAdapter$View_holder_ViewBinding(BookImageAdapter.View_holder target,
      View source) {
    this.target = target;

    target.sdvProfile = Utils.findRequiredViewAsType(source, R.id.sdvProduct, "field 'sdvProfile'", SimpleDraweeView.class);
    target.ivPlus = Utils.findRequiredViewAsType(source, R.id.ivPlus, "field 'ivPlus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookImageAdapter.View_holder target = this.target;
    // A second unbind throws here instead of nulling fields on a cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvProfile = null;
    target.ivPlus = null;
  }
}
