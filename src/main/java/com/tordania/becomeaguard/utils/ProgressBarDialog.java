/*
 * Shows and hides one shared, non-cancelable, dimmed progress dialog held in a static field, so
 * one caller can dismiss what another showed. showProgressBar builds a new dialog only when none
 * is showing, and dismissProgressDialog closes it only while it is showing.
 */
package com.tordania.becomeaguard.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tordania.becomeaguard.R;

public class ProgressBarDialog {

    private static Dialog dialog;

    public static void showProgressBar(Context context) {
        // A second call while the dialog is up does nothing, so this class puts up at most one
        // dialog at a time.
        if (dialog != null && dialog.isShowing()) {
        } else {
            try {
                dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setContentView(R.layout.progressbar_dialog);
                FrameLayout rv = dialog.findViewById(R.id.rv);

                dialog.getWindow().getAttributes().dimAmount = 0.6f;
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }
}
