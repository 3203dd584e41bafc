/*
 * Looks up each view of SignUpStep2Activity by resource id under a root view and stores it in the
 * activity's matching field. For six of those views it also installs a click listener that
 * forwards to the activity's single onClick(View). The constructor must run after the activity's
 * layout is set, because every lookup is required and fails if the id is absent or the view has
 * another type. unbind reverses all of this: it clears the activity's fields and detaches the six
 * listeners, and it can run only once per instance.
 */
package com.tordania.becomeaguard.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordania.becomeaguard.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SignUpStep2Activity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private SignUpStep2Activity target;

  /**
   * Each *View field keeps the clickable view itself, so unbind can still detach its listener
   * after the activity's own field for it has been cleared.
   */
  private View tvNextView;
  private View sdvProfileView;
  private View sdvLicPicView;
  private View sdvRegistrationView;
  private View sdvPermitView;
  private View sdvInsuranceView;

  @UiThread
  public SignUpStep2Activity_ViewBinding(SignUpStep2Activity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's content can be
    // found; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpStep2Activity_ViewBinding(final SignUpStep2Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing, so a layout that drops one of these ids fails here rather than later with a null
    // field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Clickable views are first found as a plain View and then cast, so the same reference can be
    // kept both for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    tvNextView = view;
    // The debouncing listener drops repeated taps that arrive before it resets, so a quick double
    // tap calls onClick once. onClick receives the tapped view and tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tvStep1, "field 'tvStep1'", TextView.class);
    target.tvAddPic = Utils.findRequiredViewAsType(source, R.id.tvAddPic, "field 'tvAddPic'", TextView.class);
    target.tvAddPicPasspoert = Utils.findRequiredViewAsType(source, R.id.tvAddPicPasspoert, "field 'tvAddPicPasspoert'", TextView.class);
    // The field tvEligible is filled from the id tvEligble; both names are used as they stand.
    target.tvEligible = Utils.findRequiredViewAsType(source, R.id.tvEligble, "field 'tvEligible'", TextView.class);
    target.tvOperatingMode = Utils.findRequiredViewAsType(source, R.id.tvOperatingMode, "field 'tvOperatingMode'", TextView.class);
    target.tvOperatingdress = Utils.findRequiredViewAsType(source, R.id.tvOperatingdress, "field 'tvOperatingdress'", TextView.class);
    target.tvBonded = Utils.findRequiredViewAsType(source, R.id.tvBonded, "field 'tvBonded'", TextView.class);
    target.rvEligible = Utils.findRequiredViewAsType(source, R.id.rvEligible, "field 'rvEligible'", RecyclerView.class);
    target.rvOperatingMode = Utils.findRequiredViewAsType(source, R.id.rvOperatingMode, "field 'rvOperatingMode'", RecyclerView.class);
    target.rvBonded = Utils.findRequiredViewAsType(source, R.id.rvBonded, "field 'rvBonded'", RecyclerView.class);
    target.rvOperatingDressCode = Utils.findRequiredViewAsType(source, R.id.rvOperatingDressCode, "field 'rvOperatingDressCode'", RecyclerView.class);
    // sdvProfile, sdvLicPic, sdvRegistration, sdvPermit and sdvInsurance share the same onClick as
    // tvNext, so a change to that method's switch affects all six views.
    view = Utils.findRequiredView(source, R.id.sdvProfile, "field 'sdvProfile' and method 'onClick'");
    target.sdvProfile = Utils.castView(view, R.id.sdvProfile, "field 'sdvProfile'", SimpleDraweeView.class);
    sdvProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdvLicPic, "field 'sdvLicPic' and method 'onClick'");
    target.sdvLicPic = Utils.castView(view, R.id.sdvLicPic, "field 'sdvLicPic'", SimpleDraweeView.class);
    sdvLicPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.tvInsurance = Utils.findRequiredViewAsType(source, R.id.tvInsurance, "field 'tvInsurance'", TextView.class);
    target.tvPermit = Utils.findRequiredViewAsType(source, R.id.tvPermit, "field 'tvPermit'", TextView.class);
    target.tvRegistration = Utils.findRequiredViewAsType(source, R.id.tvRegistration, "field 'tvRegistration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sdvRegistration, "field 'sdvRegistration' and method 'onClick'");
    target.sdvRegistration = Utils.castView(view, R.id.sdvRegistration, "field 'sdvRegistration'", SimpleDraweeView.class);
    sdvRegistrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdvPermit, "field 'sdvPermit' and method 'onClick'");
    target.sdvPermit = Utils.castView(view, R.id.sdvPermit, "field 'sdvPermit'", SimpleDraweeView.class);
    sdvPermitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdvInsurance, "field 'sdvInsurance' and method 'onClick'");
    target.sdvInsurance = Utils.castView(view, R.id.sdvInsurance, "field 'sdvInsurance'", SimpleDraweeView.class);
    sdvInsuranceView = view;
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
    // The target is read into a local before this.target is cleared, so a repeated call throws
    // while the rest of this call still has the activity to work on.
    SignUpStep2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer references its views after unbinding; any
    // later use of these fields throws NullPointerException.
    target.toolbar = null;
    target.tvTitle = null;
    target.tvNext = null;
    target.tvStep1 = null;
    target.tvAddPic = null;
    target.tvAddPicPasspoert = null;
    target.tvEligible = null;
    target.tvOperatingMode = null;
    target.tvOperatingdress = null;
    target.tvBonded = null;
    target.rvEligible = null;
    target.rvOperatingMode = null;
    target.rvBonded = null;
    target.rvOperatingDressCode = null;
    target.sdvProfile = null;
    target.sdvLicPic = null;
    target.tvText = null;
    target.tvInsurance = null;
    target.tvPermit = null;
    target.tvRegistration = null;
    target.sdvRegistration = null;
    target.sdvPermit = null;
    target.sdvInsurance = null;

    // Each listener captures the activity, so removing it releases that reference from the view.
    // These fields are null after the first unbind, which is why the guard above must stop a
    // second call before it reaches here.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    sdvProfileView.setOnClickListener(null);
    sdvProfileView = null;
    sdvLicPicView.setOnClickListener(null);
    sdvLicPicView = null;
    sdvRegistrationView.setOnClickListener(null);
    sdvRegistrationView = null;
    sdvPermitView.setOnClickListener(null);
    sdvPermitView = null;
    sdvInsuranceView.setOnClickListener(null);
    sdvInsuranceView = null;
  }
}
