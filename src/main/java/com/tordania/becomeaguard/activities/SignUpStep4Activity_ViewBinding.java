/*
 * Connects SignUpStep4Activity's annotated fields to views found under a root view and sends
 * clicks on tvNext and refer to its onClick; unbind undoes both. The one-argument constructor uses
 * the activity's decor view as the root, and each required lookup fails if its id is not present.
 * The two clickable views are kept in fields so unbind can detach their listeners. unbind clears
 * target first, so a second call throws IllegalStateException.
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

public class SignUpStep4Activity_ViewBinding implements Unbinder {
  private SignUpStep4Activity target;

  /**
   * Holds the tvNext view so unbind can remove its click listener.
   */
  private View view2131296666;

  /**
   * Holds the refer view so unbind can remove its click listener.
   */
  private View view2131296516;

  @UiThread
  public SignUpStep4Activity_ViewBinding(SignUpStep4Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpStep4Activity_ViewBinding(final SignUpStep4Activity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    view2131296666 = view;
    // DebouncingOnClickListener drops clicks fired in quick succession and passes the clicked view
    // through, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tvStep1, "field 'tvStep1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refer, "field 'refer' and method 'onClick'");
    target.refer = Utils.castView(view, R.id.refer, "field 'refer'", TextView.class);
    view2131296516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvRefer = Utils.findRequiredViewAsType(source, R.id.rvRefer, "field 'rvRefer'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpStep4Activity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.tvNext = null;
    target.tvStep1 = null;
    target.refer = null;
    target.rvRefer = null;

    view2131296666.setOnClickListener(null);
    view2131296666 = null;
    view2131296516.setOnClickListener(null);
    view2131296516 = null;
  }
}
