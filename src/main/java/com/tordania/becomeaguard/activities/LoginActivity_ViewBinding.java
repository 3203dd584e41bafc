/*
 * Wires the login screen's views to LoginActivity by looking up each id under the given root and
 * storing the views on the activity's fields. Clicks on the two tabs, the forgot-password label,
 * the login button and the Facebook icon all go to target.onClick. The clickable views are also
 * kept in fields of their own so that unbind can detach their listeners. unbind clears every field
 * and may run only once.
 */
package com.tordania.becomeaguard.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordania.becomeaguard.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These fields exist so unbind can remove the listeners. ivLogin and ivFacebook have no activity
   * field, so these are the only references to those two views.
   */
  private View tvLoginView;
  private View tvSignUpView;
  private View tvForgotPasswordView;
  private View ivLoginView;
  private View ivFacebookView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole decor view, so every id must be present somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.tvLogo = Utils.findRequiredViewAsType(source, R.id.tvLogo, "field 'tvLogo'", TextView.class);
    // A view that is both a field and a click target is found once and then cast. The description
    // string names both uses and appears in the error raised when the id is absent or has another
    // type.
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    // Uses a debounced listener, and every bound click ends in the same onClick, which switches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSignUp, "field 'tvSignUp' and method 'onClick'");
    target.tvSignUp = Utils.castView(view, R.id.tvSignUp, "field 'tvSignUp'", TextView.class);
    tvSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The tvForgotPassword id fills the activity field named tvPassword.
    view = Utils.findRequiredView(source, R.id.tvForgotPassword, "field 'tvPassword' and method 'onClick'");
    target.tvPassword = Utils.castView(view, R.id.tvForgotPassword, "field 'tvPassword'", TextView.class);
    tvForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.vLogin = Utils.findRequiredView(source, R.id.vLogin, "field 'vLogin'");
    target.vSignUP = Utils.findRequiredView(source, R.id.vSignUP, "field 'vSignUP'");
    view = Utils.findRequiredView(source, R.id.ivLogin, "method 'onClick'");
    ivLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFacebook, "method 'onClick'");
    ivFacebookView = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLogo = null;
    target.tvLogin = null;
    target.tvSignUp = null;
    target.tvPassword = null;
    target.etEmail = null;
    target.etPassword = null;
    target.vLogin = null;
    target.vSignUP = null;

    // Removing the listeners drops their captured reference to the activity. After this, clicks on
    // these views no longer reach onClick.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvSignUpView.setOnClickListener(null);
    tvSignUpView = null;
    tvForgotPasswordView.setOnClickListener(null);
    tvForgotPasswordView = null;
    ivLoginView.setOnClickListener(null);
    ivLoginView = null;
    ivFacebookView.setOnClickListener(null);
    ivFacebookView = null;
  }
}
