/*
 * Full-screen dialog that asks for an email address and passes it to the caller's
 * OnOkClickListener once it passes a validity check. onCreate sizes the container to the screen
 * height and width, applies shared typefaces and wires the back icon to dismiss. Submit hides the
 * keyboard. Then, if a listener is set, it either calls the listener and dismisses or marks the
 * field invalid. The keyboard is also hidden on every dismissal.
 */
package com.tordania.becomeaguard.utils.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.utils.AppGlobal;
import com.tordania.becomeaguard.utils.GeneralFunctions;

public class ForgotPasswordDialouge extends Dialog {
    public OnOkClickListener mListener;
    /**
     * Applied through setCancelable in onCreate; the constructor alone does not apply it.
     */
    private Boolean mIsDismiss;
    private Context context;

    public ForgotPasswordDialouge(Context context, boolean cancel,
                                  OnOkClickListener listener) {
        super(context, R.style.TransparentDilaog);
        mListener = listener;
        mIsDismiss = cancel;
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_forgot_password);
        setCancelable(mIsDismiss);
        LinearLayout rlContainer = findViewById(R.id.rlContainer);
        rlContainer.getLayoutParams().height = GeneralFunctions.getScreenHeight(context);
        rlContainer.getLayoutParams().width = GeneralFunctions.getScreenWidth(context);
        ImageView ivBack = findViewById(R.id.ivBack);
        TextView tvForgotPassword = findViewById(R.id.tvForgotPassword);
        tvForgotPassword.setTypeface(AppGlobal.medium);
        TextView tvDesc = findViewById(R.id.tvDesc);
        tvDesc.setTypeface(AppGlobal.regular);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        Button tvSubmit = findViewById(R.id.tvSubmit);
        tvSubmit.setTypeface(AppGlobal.bold);
        final EditText etEmail = findViewById(R.id.etEmail);
        etEmail.setTypeface(AppGlobal.regular);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GeneralFunctions.hideKeyboard(etEmail, context);
                // Without a listener the click only hides the keyboard, and nothing is checked or
                // marked.
                if (mListener != null) {
                    if (GeneralFunctions.isValidEmail(etEmail.getText().toString().trim().
                            toLowerCase())) {
                        // The listener runs before dismiss, so the dialog is still showing while
                        // the callback runs.
                        mListener.onButtonClick(etEmail.getText().toString().trim());
                        dismiss();
                    } else {
                        etEmail.setError(context.getString(R.string.invalid_email));
                    }
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                GeneralFunctions.hideKeyboard(etEmail, context);
            }
        });


    }

    @Override
    public void setOnKeyListener(OnKeyListener onKeyListener) {
        super.setOnKeyListener(onKeyListener);
    }

    public interface OnOkClickListener {
        /**
         * Receives the trimmed email, never lowercased.
         */
        void onButtonClick(String text);
    }
}
