/*
 * Binds MainActivity's views and click handling. The constructor looks up each required view under
 * the given root and stores it into the activity's fields. Views that take clicks also get a
 * debouncing listener that forwards to the activity's single onClick method. The numbered view
 * fields here keep every view that got a listener, so unbind can detach those listeners later.
 * unbind reverses the constructor, clearing the activity's fields and listeners, and may run only
 * once per binding.
 */
package com.tordania.becomeaguard.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordania.becomeaguard.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131230892;

  private View view2131230896;

  private View view2131230894;

  private View view2131230885;

  private View view2131230886;

  private View view2131230887;

  private View view2131230790;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the lookup root, so every id must exist somewhere in the
    // activity's content; this only works after the activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into its field, stored for
    // unbind and given a listener.
    View view;
    target.sdvProfile = Utils.findRequiredViewAsType(source, R.id.sdvProfile, "field 'sdvProfile'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBookings, "field 'tvBookings' and method 'onClick'");
    target.tvBookings = Utils.castView(view, R.id.tvBookings, "field 'tvBookings'", TextView.class);
    view2131230892 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap reaches onClick once; every clickable view calls the same target method,
    // which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPayments, "field 'tvPayments' and method 'onClick'");
    target.tvPayments = Utils.castView(view, R.id.tvPayments, "field 'tvPayments'", TextView.class);
    view2131230896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNotifications, "field 'tvNotifications' and method 'onClick'");
    target.tvNotifications = Utils.castView(view, R.id.tvNotifications, "field 'tvNotifications'", TextView.class);
    view2131230894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvContactUs, "field 'tvContactUs' and method 'onClick'");
    target.tvContactUs = Utils.castView(view, R.id.tvContactUs, "field 'tvContactUs'", TextView.class);
    view2131230885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id tvLegal is stored in the activity's tvPrivacy field; the quoted description
    // names the field, not the id, and appears only in the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.tvLegal, "field 'tvPrivacy' and method 'onClick'");
    target.tvPrivacy = Utils.castView(view, R.id.tvLegal, "field 'tvPrivacy'", TextView.class);
    view2131230886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLogout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = Utils.castView(view, R.id.tvLogout, "field 'tvLogout'", TextView.class);
    view2131230887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // No cast type is requested, so conatiner is stored as a plain View; the field name differs
    // from the id by a trailing 1.
    target.conatiner1 = Utils.findRequiredView(source, R.id.conatiner, "field 'conatiner1'");
    target.scOnline = Utils.findRequiredViewAsType(source, R.id.scOnline, "field 'scOnline'", SwitchCompat.class);
    // rlHeader gets only a click listener and no activity field, so its view is held solely in
    // this class for unbind.
    view = Utils.findRequiredView(source, R.id.rlHeader, "method 'onClick'");
    view2131230790 = view;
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
    MainActivity target = this.target;
    // Clearing target before anything else makes a second call throw here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so the old view tree is no
    // longer reachable through them.
    target.sdvProfile = null;
    target.tvUserName = null;
    target.tvBookings = null;
    target.tvPayments = null;
    target.tvNotifications = null;
    target.tvContactUs = null;
    target.tvPrivacy = null;
    target.tvLogout = null;
    target.toolbar = null;
    target.drawer_layout = null;
    target.tvTitle = null;
    target.conatiner1 = null;
    target.scOnline = null;

    // Each listener captures the activity, so it is removed from its stored view before that view
    // reference is dropped; otherwise a view outliving the activity could still call back into it.
    view2131230892.setOnClickListener(null);
    view2131230892 = null;
    view2131230896.setOnClickListener(null);
    view2131230896 = null;
    view2131230894.setOnClickListener(null);
    view2131230894 = null;
    view2131230885.setOnClickListener(null);
    view2131230885 = null;
    view2131230886.setOnClickListener(null);
    view2131230886 = null;
    view2131230887.setOnClickListener(null);
    view2131230887 = null;
    view2131230790.setOnClickListener(null);
    view2131230790 = null;
  }
}
