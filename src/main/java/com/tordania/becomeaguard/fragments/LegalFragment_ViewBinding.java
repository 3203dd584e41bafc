/*
 * Wires LegalFragment to its layout. Each of the three text views is looked up once, cast into its
 * fragment field and given a debounced listener that forwards to the fragment's onClick(View),
 * which switches on the id. The same view objects are kept here so that unbind() can detach their
 * listeners after it clears the fragment's fields. unbind() may run only once.
 */
package com.tordania.becomeaguard.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordania.becomeaguard.R;

public class LegalFragment_ViewBinding implements Unbinder {
  private LegalFragment target;

  /**
   * Kept only for unbind(); each one refers to the same view object as one of the fragment's
   * fields.
   */
  private View view2131296710;

  private View view2131296711;

  private View view2131296661;

  @UiThread
  public LegalFragment_ViewBinding(final LegalFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both roles. findRequiredView checks that the view is present, castView
    // then checks that it is a TextView, and the message names both uses.
    view = Utils.findRequiredView(source, R.id.tvccs, "field 'tvccs' and method 'onClick'");
    target.tvccs = Utils.castView(view, R.id.tvccs, "field 'tvccs'", TextView.class);
    view2131296710 = view;
    // A second tap that arrives before the main thread has handled the first is ignored, so one
    // tap normally starts one web page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvpp, "field 'tvpp' and method 'onClick'");
    target.tvpp = Utils.castView(view, R.id.tvpp, "field 'tvpp'", TextView.class);
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLegal, "field 'tvLegal' and method 'onClick'");
    target.tvLegal = Utils.castView(view, R.id.tvLegal, "field 'tvLegal'", TextView.class);
    view2131296661 = view;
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
    LegalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind() throw at the check above.
    this.target = null;

    target.tvccs = null;
    target.tvpp = null;
    target.tvLegal = null;

    // The listeners capture the fragment, so removing them releases it from the views.
    view2131296710.setOnClickListener(null);
    view2131296710 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131296661.setOnClickListener(null);
    view2131296661 = null;
  }
}
