/*
 * Binds sixteen views of the SocialSecurityStep screen into the activity's fields by resource id,
 * and releases them again. The constructor fills every field at once, so the fields are usable
 * only after it returns. unbind is the only way to clear them, and it can run once per binding. No
 * click listeners are attached here, so unbind only has fields to null.
 */
package com.tordania.becomeaguard.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordania.becomeaguard.R;

public class SocialSecurityStep_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields were filled. unbind sets it to null, which is how a second
     * call is detected.
     */
    private SocialSecurityStep target;

    /**
     * Convenience form that searches the window's decor view, so it can only be used once
     * setContentView has put the layout in place.
     */
    @UiThread
    public SocialSecurityStep_ViewBinding(SocialSecurityStep target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails with an exception naming the field if the id is missing from source or the
     * view is not of the requested class, so a layout change that drops or retypes one of these
     * ids breaks the screen at bind time.
     */
    @UiThread
    public SocialSecurityStep_ViewBinding(SocialSecurityStep target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
        target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tvStep1, "field 'tvStep1'", TextView.class);
        target.tvSec = Utils.findRequiredViewAsType(source, R.id.tvSec, "field 'tvSec'", TextView.class);
        target.tvSecure = Utils.findRequiredViewAsType(source, R.id.tvSecure, "field 'tvSecure'", TextView.class);
        target.tvPrivate = Utils.findRequiredViewAsType(source, R.id.tvPrivate, "field 'tvPrivate'", TextView.class);
        target.tvNoCredit = Utils.findRequiredViewAsType(source, R.id.tvNoCredit, "field 'tvNoCredit'", TextView.class);
        target.tvHtml = Utils.findRequiredViewAsType(source, R.id.tvHtml, "field 'tvHtml'", TextView.class);
        target.cbExpand = Utils.findRequiredViewAsType(source, R.id.cbExpand, "field 'cbExpand'", CheckBox.class);
        target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cbSelect, "field 'cbSelect'", CheckBox.class);
        target.tvHed = Utils.findRequiredViewAsType(source, R.id.tvHed, "field 'tvHed'", TextView.class);
        target.et1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'et1'", EditText.class);
        target.et2 = Utils.findRequiredViewAsType(source, R.id.et2, "field 'et2'", EditText.class);
        target.tvRev = Utils.findRequiredViewAsType(source, R.id.tvRev, "field 'tvRev'", TextView.class);
        target.et3 = Utils.findRequiredViewAsType(source, R.id.et3, "field 'et3'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SocialSecurityStep target = this.target;
        // Calling unbind a second time throws here rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's references are cleared so the views can be released once the screen is
        // gone.
        target.toolbar = null;
        target.tvTitle = null;
        target.tvNext = null;
        target.tvStep1 = null;
        target.tvSec = null;
        target.tvSecure = null;
        target.tvPrivate = null;
        target.tvNoCredit = null;
        target.tvHtml = null;
        target.cbExpand = null;
        target.cbSelect = null;
        target.tvHed = null;
        target.et1 = null;
        target.et2 = null;
        target.tvRev = null;
        target.et3 = null;
    }
}
