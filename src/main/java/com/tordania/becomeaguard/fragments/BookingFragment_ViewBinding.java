/*
 * Connects a BookingFragment to its inflated layout. The constructor looks up each required child
 * of source by id, casts it to the declared widget type and writes it into the fragment's
 * package-visible fields. It then gives four views debounced click listeners that all forward to
 * the fragment's single onClick(View) method. Those four views are kept here so that unbind() can
 * detach the listeners later. unbind() must follow the constructor and may run only once; it
 * clears the fragment's fields and the listeners, and a second call throws IllegalStateException.
 */
package com.tordania.becomeaguard.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.utils.WrappingSlidingDrawer;
import com.tordania.becomeaguard.utils.pagetabstrip.PagerSlidingTabStrip;
import com.facebook.drawee.view.SimpleDraweeView;

public class BookingFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind() and null afterwards, which is how a repeated unbind() is detected.
   */
  private BookingFragment target;

  /**
   * These views carry click listeners but have no fragment field, so they are stored only to let
   * unbind() remove those listeners.
   */
  private View view2131296439;

  private View view2131296437;

  private View view2131296440;

  private View view2131296441;

  @UiThread
  public BookingFragment_ViewBinding(final BookingFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is absent from source or the view is not of
    // the requested class, so a layout change fails at bind time instead of leaving a null field
    // for later.
    target.pager_tab_strip = Utils.findRequiredViewAsType(source, R.id.pager_tab_strip, "field 'pager_tab_strip'", PagerSlidingTabStrip.class);
    target.viewPagerBookings = Utils.findRequiredViewAsType(source, R.id.viewPagerBookings, "field 'viewPagerBookings'", ViewPager.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.sdvProfile = Utils.findRequiredViewAsType(source, R.id.sdvProfile, "field 'sdvProfile'", SimpleDraweeView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
    target.tvStartDateValue = Utils.findRequiredViewAsType(source, R.id.tvStartDateValue, "field 'tvStartDateValue'", Chronometer.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", WrappingSlidingDrawer.class);
    target.sdvProfile1 = Utils.findRequiredViewAsType(source, R.id.sdvProfile1, "field 'sdvProfile1'", SimpleDraweeView.class);
    target.tvUserName1 = Utils.findRequiredViewAsType(source, R.id.tvUserName1, "field 'tvUserName1'", TextView.class);
    target.tvTxet = Utils.findRequiredViewAsType(source, R.id.tvTxet, "field 'tvTxet'", TextView.class);
    target.tvPhotos = Utils.findRequiredViewAsType(source, R.id.tvPhotos, "field 'tvPhotos'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tvTime1, "field 'tvTime1'", Chronometer.class);
    target.tvEndAppontment = Utils.findRequiredViewAsType(source, R.id.tvEndAppontment, "field 'tvEndAppontment'", TextView.class);
    // conatiner is bound as a plain View, so no type check is applied to it.
    target.conatiner = Utils.findRequiredView(source, R.id.conatiner, "field 'conatiner'");
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
    // The description names the method rather than a field because this view is used only for its
    // listener and is not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.ivPrevious, "method 'onClick'");
    view2131296439 = view;
    // The debouncing listener ignores a further tap that arrives before the main thread has
    // handled the current one, so a quick double tap normally reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method, so the fragment has to tell them apart by p0's
        // id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNext, "method 'onClick'");
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSlider, "method 'onClick'");
    view2131296440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSlider1, "method 'onClick'");
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling this.target before clearing anything makes the check above
    // catch any second call.
    BookingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to the views of a layout that is being
    // torn down.
    target.pager_tab_strip = null;
    target.viewPagerBookings = null;
    target.tvUserName = null;
    target.sdvProfile = null;
    target.tvStartDate = null;
    target.tvStartDateValue = null;
    target.bottom = null;
    target.sdvProfile1 = null;
    target.tvUserName1 = null;
    target.tvTxet = null;
    target.tvPhotos = null;
    target.tvTime1 = null;
    target.tvEndAppontment = null;
    target.conatiner = null;
    target.noData = null;

    // The anonymous listeners capture target, so removing them stops the views from holding the
    // fragment.
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
  }
}
