/*
 * ButterKnife binding for ReferAdapter.View_holder. The constructor finds the heading text view
 * and four edit fields in the row (name, address, contact and relationship) and stores them in the
 * holder. unbind nulls all five fields and the target, and throws IllegalStateException if it is
 * called again. The quoted field descriptions appear in the error raised when a required view
 * cannot be found.
 */
package com.tordania.becomeaguard.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordania.becomeaguard.R;

public class ReferAdapter$View_holder_ViewBinding implements Unbinder {
  private ReferAdapter.View_holder target;

  @UiThread
  public ReferAdapter$View_holder_ViewBinding(ReferAdapter.View_holder target, View source) {
    this.target = target;

    target.tvCurrentEmployer = Utils.findRequiredViewAsType(source, R.id.tvCurrentEmployer, "field 'tvCurrentEmployer'", TextView.class);
    target.etSName = Utils.findRequiredViewAsType(source, R.id.etSName, "field 'etSName'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.etContact, "field 'etContact'", EditText.class);
    target.etRelationship = Utils.findRequiredViewAsType(source, R.id.etRelationship, "field 'etRelationship'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferAdapter.View_holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurrentEmployer = null;
    target.etSName = null;
    target.etAddress = null;
    target.etContact = null;
    target.etRelationship = null;
  }
}
