/*
 * Binds ProfileActivity's views for ButterKnife.bind. The constructor looks up each field's view
 * by id under the given root and casts it to the field's type. No listeners are attached, so
 * unbind only clears the activity's fields and the stored target. A binding is single-use: once
 * unbind has run, a second call throws.
 */
package com.tordania.becomeaguard.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordania.becomeaguard.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // The decor view covers the whole window, so ids are searched across the activity's full
    // content; this only works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    // The target is kept only so unbind can reach the activity's fields later.
    this.target = target;

    // Each lookup is required: a missing id or a view of another class stops binding with an
    // exception that names the field from the quoted description.
    target.sdvProfile = Utils.findRequiredViewAsType(source, R.id.sdvProfile, "field 'sdvProfile'", SimpleDraweeView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvPhoneValue = Utils.findRequiredViewAsType(source, R.id.tvPhoneValue, "field 'tvPhoneValue'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvEmaiValue = Utils.findRequiredViewAsType(source, R.id.tvEmaiValue, "field 'tvEmaiValue'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", TextView.class);
    target.tvRateValue = Utils.findRequiredViewAsType(source, R.id.tvRateValue, "field 'tvRateValue'", TextView.class);
    target.tvServices = Utils.findRequiredViewAsType(source, R.id.tvServices, "field 'tvServices'", TextView.class);
    target.tvServicesValue = Utils.findRequiredViewAsType(source, R.id.tvServicesValue, "field 'tvServicesValue'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.resume = Utils.findRequiredViewAsType(source, R.id.resume, "field 'resume'", TextView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rvImages, "field 'rvImages'", RecyclerView.class);
    target.operatingModes = Utils.findRequiredViewAsType(source, R.id.operatingModes, "field 'operatingModes'", TextView.class);
    target.tvMOde = Utils.findRequiredViewAsType(source, R.id.tvMOde, "field 'tvMOde'", TextView.class);
    target.dressModes = Utils.findRequiredViewAsType(source, R.id.dressModes, "field 'dressModes'", TextView.class);
    target.tvDress = Utils.findRequiredViewAsType(source, R.id.tvDress, "field 'tvDress'", TextView.class);
    target.bondedModes = Utils.findRequiredViewAsType(source, R.id.bondedModes, "field 'bondedModes'", TextView.class);
    target.tvBonded = Utils.findRequiredViewAsType(source, R.id.tvBonded, "field 'tvBonded'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and then clearing target makes the binding single-use; a second call throws instead
    // of silently doing nothing.
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After clearing, the activity's fields no longer point to the old views, and any later access
    // from the activity sees null.
    target.sdvProfile = null;
    target.toolbar = null;
    target.tvPhone = null;
    target.tvPhoneValue = null;
    target.tvEmail = null;
    target.tvEmaiValue = null;
    target.tvRate = null;
    target.tvRateValue = null;
    target.tvServices = null;
    target.tvServicesValue = null;
    target.tvUserName = null;
    target.tvInfo = null;
    target.resume = null;
    target.rvImages = null;
    target.operatingModes = null;
    target.tvMOde = null;
    target.dressModes = null;
    target.tvDress = null;
    target.bondedModes = null;
    target.tvBonded = null;
  }
}
