/*
 * Binds SignUpActivity's annotated fields to views looked up by id and type, and routes clicks on
 * tvNext and etDob to the activity's onClick through debounced listeners. Construction must happen
 * after the layout is set, since every lookup is a required one. unbind nulls every field and
 * detaches both click listeners, and it can run only once per binding.
 */
package com.tordania.becomeaguard.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordania.becomeaguard.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Set during construction and nulled by unbind; a null value marks the bindings as cleared.
   */
  private SignUpActivity target;

  /**
   * Keep the two clickable views so unbind can remove their listeners.
   */
  private View tvNextView;
  private View etDobView;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // Searches the activity's whole window decor view for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Fetches tvNext once as a plain View, so the same instance serves as the field, the stored
    // reference for unbind and the click source.
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    tvNextView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // which limits duplicate submissions from a quick double tap on next.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tvStep1, "field 'tvStep1'", TextView.class);
    target.etFirtsName = Utils.findRequiredViewAsType(source, R.id.etFirtsName, "field 'etFirtsName'", EditText.class);
    target.etMiddleName = Utils.findRequiredViewAsType(source, R.id.etMiddleName, "field 'etMiddleName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", EditText.class);
    target.etStreetAddress = Utils.findRequiredViewAsType(source, R.id.etStreetAddress, "field 'etStreetAddress'", EditText.class);
    target.etcity = Utils.findRequiredViewAsType(source, R.id.etcity, "field 'etcity'", EditText.class);
    target.etState = Utils.findRequiredViewAsType(source, R.id.etState, "field 'etState'", EditText.class);
    target.etZip = Utils.findRequiredViewAsType(source, R.id.etZip, "field 'etZip'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etLicence = Utils.findRequiredViewAsType(source, R.id.etLicence, "field 'etLicence'", EditText.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.etWeight, "field 'etWeight'", EditText.class);
    target.etCommision = Utils.findRequiredViewAsType(source, R.id.etCommision, "field 'etCommision'", EditText.class);
    target.etRate = Utils.findRequiredViewAsType(source, R.id.etRate, "field 'etRate'", EditText.class);
    target.etSocialNumber = Utils.findRequiredViewAsType(source, R.id.etSocialNumber, "field 'etSocialNumber'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", EditText.class);
    target.tvPrivate = Utils.findRequiredViewAsType(source, R.id.tvPrivate, "field 'tvPrivate'", TextView.class);
    target.tvNoCredit = Utils.findRequiredViewAsType(source, R.id.tvNoCredit, "field 'tvNoCredit'", TextView.class);
    target.tvSecure = Utils.findRequiredViewAsType(source, R.id.tvSecure, "field 'tvSecure'", TextView.class);
    target.spFeet = Utils.findRequiredViewAsType(source, R.id.spFeet, "field 'spFeet'", Spinner.class);
    target.spInches = Utils.findRequiredViewAsType(source, R.id.spInches, "field 'spInches'", Spinner.class);
    // Gives etDob the same treatment; the activity's onClick tells the two views apart by id.
    view = Utils.findRequiredView(source, R.id.etDob, "field 'etDob' and method 'onClick'");
    target.etDob = Utils.castView(view, R.id.etDob, "field 'etDob'", EditText.class);
    etDobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // A second call throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;
    target.tvNext = null;
    target.tvStep1 = null;
    target.etFirtsName = null;
    target.etMiddleName = null;
    target.etLastName = null;
    target.etStreetAddress = null;
    target.etcity = null;
    target.etState = null;
    target.etZip = null;
    target.etPhone = null;
    target.etLicence = null;
    target.etWeight = null;
    target.etCommision = null;
    target.etRate = null;
    target.etSocialNumber = null;
    target.etPrice = null;
    target.tvPrivate = null;
    target.tvNoCredit = null;
    target.tvSecure = null;
    target.spFeet = null;
    target.spInches = null;
    target.etDob = null;

    // Clearing the listeners releases the anonymous classes' hold on the activity.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    etDobView.setOnClickListener(null);
    etDobView = null;
  }
}
