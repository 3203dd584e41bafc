/*
 * Connects StatusActivity's five view fields to its layout and sends clicks on the contact and
 * logout buttons to the activity's onClick. The two clickable views are also kept in this object
 * so unbind can remove their listeners. unbind clears the fields, then the listeners, and a second
 * call throws.
 */
package com.tordania.becomeaguard.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordania.becomeaguard.R;

public class StatusActivity_ViewBinding implements Unbinder {
    private StatusActivity target;

    /**
     * Kept only so unbind can detach the listeners set in the constructor.
     */
    private View contactUsView;
    private View logoutView;

    @UiThread
    public StatusActivity_ViewBinding(StatusActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StatusActivity_ViewBinding(final StatusActivity target, View source) {
        this.target = target;

        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        View view;
        // One lookup serves both the field and the listener: castView checks the type, and the
        // same view then gets the click handler.
        view = Utils.findRequiredView(source, R.id.tvContactUs, "field 'tvContactUs' and method 'onClick'");
        target.tvContactUs = Utils.castView(view, R.id.tvContactUs, "field 'tvContactUs'", Button.class);
        contactUsView = view;
        // The debouncing listener drops a repeated tap that arrives before the previous click has
        // been handled, so onClick is not started twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvLogout, "field 'tvLogout' and method 'onClick'");
        target.tvLogout = Utils.castView(view, R.id.tvLogout, "field 'tvLogout'", Button.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StatusActivity target = this.target;
        // A second unbind throws instead of acting on already cleared bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStatus = null;
        target.tvDesc = null;
        target.tvContactUs = null;
        target.tvLogout = null;
        target.ivStatus = null;

        // Removing the listeners drops their references to the activity, because each anonymous
        // listener captures target.
        contactUsView.setOnClickListener(null);
        contactUsView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}
