/*
 * Generated ButterKnife binding for BookingDetailActivity that looks up its profile image,
 * toolbar, text views, buttons and photo list by id and stores them on the activity. Four views,
 * the profile image, cancel, accept and call, get debounced click listeners that forward to the
 * single target.onClick. That method therefore has to tell them apart by view id. unbind nulls
 * every field, detaches the four listeners and refuses to run twice.
 */
package com.tordania.becomeaguard.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordania.becomeaguard.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class BookingDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private BookingDetailActivity target;

  /**
   * These four fields keep the clickable views so unbind can remove their listeners after the
   * activity fields are cleared.
   */
  private View view2131296554;

  private View view2131296291;

  private View view2131296637;

  private View view2131296636;

  @UiThread
  public BookingDetailActivity_ViewBinding(BookingDetailActivity target) {
    // Binds against the decor view, so views anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookingDetailActivity_ViewBinding(final BookingDetailActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException if the id is missing from the layout or has an
    // unexpected type.
    view = Utils.findRequiredView(source, R.id.sdvProfile, "field 'sdvProfile' and method 'onClick'");
    target.sdvProfile = Utils.castView(view, R.id.sdvProfile, "field 'sdvProfile'", SimpleDraweeView.class);
    view2131296554 = view;
    // Every click listener calls the same onClick with the clicked view, so adding a clickable
    // view means adding a case for its id there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvBooking = Utils.findRequiredViewAsType(source, R.id.tvBooking, "field 'tvBooking'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvPhotos = Utils.findRequiredViewAsType(source, R.id.tvPhotos, "field 'tvPhotos'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
    // The cancel control is cast to Button even though its id and field name start with tv, so the
    // layout must declare it as a Button or a subclass.
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", Button.class);
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bAccept, "field 'bAccept' and method 'onClick'");
    target.bAccept = Utils.castView(view, R.id.bAccept, "field 'bAccept'", Button.class);
    view2131296291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rvPhotos, "field 'rvPhotos'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvCall, "field 'tvCall' and method 'onClick'");
    target.tvCall = Utils.castView(view, R.id.tvCall, "field 'tvCall'", TextView.class);
    view2131296636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNoPhotos = Utils.findRequiredViewAsType(source, R.id.tvNoPhotos, "field 'tvNoPhotos'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tvDetails, "field 'tvDetails'", TextView.class);
    target.tvDetailsM = Utils.findRequiredViewAsType(source, R.id.tvDetailsM, "field 'tvDetailsM'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingDetailActivity target = this.target;
    // Calling unbind after the bindings have been cleared fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvProfile = null;
    target.toolbar = null;
    target.tvUserName = null;
    target.tvAddress = null;
    target.tvBooking = null;
    target.tvDate = null;
    target.tvPhotos = null;
    target.tvCancel = null;
    target.bAccept = null;
    target.rvPhotos = null;
    target.tvCall = null;
    target.tvNoPhotos = null;
    target.tvDetails = null;
    target.tvDetailsM = null;

    // Each listener is detached before its reference is dropped, so the views no longer point back
    // to the activity.
    view2131296554.setOnClickListener(null);
    view2131296554 = null;
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296291.setOnClickListener(null);
    view2131296291 = null;
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
  }
}
