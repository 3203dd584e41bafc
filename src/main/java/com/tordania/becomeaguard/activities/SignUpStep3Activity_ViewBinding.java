/*
 * Binds SignUpStep3Activity's toolbar, labels and eight employer fields by id under a root view.
 * Only tvNext is wired to the activity's onClick, through a debouncing listener. unbind clears
 * those fields and that listener, and it throws if it is called a second time.
 */
package com.tordania.becomeaguard.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordania.becomeaguard.R;

public class SignUpStep3Activity_ViewBinding implements Unbinder {
  private SignUpStep3Activity target;

  /**
   * Kept so unbind can still remove the Next listener after target.tvNext has been set to null.
   */
  private View tvNextView;

  @UiThread
  public SignUpStep3Activity_ViewBinding(SignUpStep3Activity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpStep3Activity_ViewBinding(final SignUpStep3Activity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id, or a view of another type, throws
    // IllegalStateException naming the quoted field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    tvNextView = view;
    // The debouncing listener drops quick repeated taps on Next, which keeps one burst of taps
    // from calling onClick, and so starting the submit request, several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tvStep1, "field 'tvStep1'", TextView.class);
    target.tvCurrentEmployer = Utils.findRequiredViewAsType(source, R.id.tvCurrentEmployer, "field 'tvCurrentEmployer'", TextView.class);
    // The et* fields are bound as TextView, matching the type the activity declares for them.
    target.etSName = Utils.findRequiredViewAsType(source, R.id.etSName, "field 'etSName'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", TextView.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.etContact, "field 'etContact'", TextView.class);
    target.etRelationship = Utils.findRequiredViewAsType(source, R.id.etRelationship, "field 'etRelationship'", TextView.class);
    target.tvPastEmployer = Utils.findRequiredViewAsType(source, R.id.tvPastEmployer, "field 'tvPastEmployer'", TextView.class);
    target.etPastName = Utils.findRequiredViewAsType(source, R.id.etPastName, "field 'etPastName'", TextView.class);
    target.etPastAddress = Utils.findRequiredViewAsType(source, R.id.etPastAddress, "field 'etPastAddress'", TextView.class);
    target.etPastContact = Utils.findRequiredViewAsType(source, R.id.etPastContact, "field 'etPastContact'", TextView.class);
    target.etPastRelationship = Utils.findRequiredViewAsType(source, R.id.etPastRelationship, "field 'etPastRelationship'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpStep3Activity target = this.target;
    // target is cleared on the first call, so a second call throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.tvNext = null;
    target.tvStep1 = null;
    target.tvCurrentEmployer = null;
    target.etSName = null;
    target.etAddress = null;
    target.etContact = null;
    target.etRelationship = null;
    target.tvPastEmployer = null;
    target.etPastName = null;
    target.etPastAddress = null;
    target.etPastContact = null;
    target.etPastRelationship = null;

    // The listener holds the activity, so detaching it releases that reference from the view.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
