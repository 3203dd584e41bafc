/*
 * Collects the old password, a new password and its confirmation, checks them, and hands the
 * trimmed new and old values to the caller's OnOkClickListener. The constructor only stores the
 * listener, the cancelable flag and the context; onCreate later inflates the layout, applies
 * shared typefaces and wires Cancel, Save and dismissal. Save does nothing while offline.
 * Otherwise it checks the fields in order and marks the first one that fails, and only when every
 * check passes does it dismiss and call the listener.
 */
package com.tordania.becomeaguard.utils.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.utils.AppGlobal;
import com.tordania.becomeaguard.utils.GeneralFunctions;
import com.tordania.becomeaguard.utils.StaticFunction;

public class ChangePasswordDilaog extends Dialog {
    public OnOkClickListener mListener;
    /**
     * Applied through setCancelable in onCreate; false stops the back key from closing the dialog.
     */
    private Boolean mIsDismiss;
    private Context context;
    private EditText etOldpassword, etnewpassword, etConfirmpassword;

    public ChangePasswordDilaog(Context context, boolean cancel,
                                OnOkClickListener listener) {
        super(context, R.style.TransparentDilaog);
        mListener = listener;
        mIsDismiss = cancel;
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_password);
        setCancelable(mIsDismiss);
        LinearLayout rlContainer = findViewById(R.id.rlContainer);
        // The container is the screen width minus 60, so a width of 1080 gives 1020.
        rlContainer.getLayoutParams().width = GeneralFunctions.getScreenWidth(context) - 60;
        TextView tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setTypeface(AppGlobal.semi_bold);
        etOldpassword = findViewById(R.id.etOldpassword);
        etOldpassword.setTypeface(AppGlobal.regular);
        etnewpassword = findViewById(R.id.etnewpassword);
        etnewpassword.setTypeface(AppGlobal.regular);
        etConfirmpassword = findViewById(R.id.etConfirmpassword);
        etConfirmpassword.setTypeface(AppGlobal.regular);
        TextView tvChangePwd = findViewById(R.id.tvChangePwd);
        tvChangePwd.setTypeface(AppGlobal.medium);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView tvSave = findViewById(R.id.tvSave);
        tvSave.setTypeface(AppGlobal.semi_bold);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no connection the click is ignored and no error is shown.
                if (StaticFunction.isInternetConnected(context)) {
                    GeneralFunctions.hideKeyboard(etOldpassword, context);
                    // Checks stop at the first failure, so each click marks at most one field, and
                    // all of them use trimmed text: "  abc12 " has length 5 and fails the
                    // 6-character minimum.
                    if (etOldpassword.getText().toString().trim().equals("")) {
                        etOldpassword.setError(context.getString(R.string.empty));
                    } else if (etnewpassword.getText().toString().trim().equals("")) {
                        etnewpassword.setError(context.getString(R.string.empty));

                    } else if (etnewpassword.getText().toString().trim().length() < 6) {
                        etnewpassword.setError(context.getString(R.string.passwrd_lenght));

                    } else if (etConfirmpassword.getText().toString().trim().equals("")) {
                        etConfirmpassword.setError(context.getString(R.string.empty));
                    } else if (etConfirmpassword.getText().toString().trim().length() < 6) {
                        etConfirmpassword.setError(context.getString(R.string.passwrd_lenght));

                    } else if (!etConfirmpassword.getText().toString().trim().
                            equals(etnewpassword.getText().toString().trim())) {
                        // Reached only when both new fields hold at least 6 characters, so a
                        // mismatch is the last check.
                        etConfirmpassword.setError(context.getString(R.string.password_mismatch));

                    } else {
                        // The listener gets the new password first and the old one second, both
                        // trimmed.
                        dismiss();
                        if (mListener != null) {
                            mListener.onButtonClick(etnewpassword.getText().toString().trim(),
                                    etOldpassword.getText().toString().trim());
                        }
                    }
                }
            }
        });
        // Hides the keyboard however the dialog closes: by Cancel, by a passed Save, or by the
        // back key when cancelable.
        setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                GeneralFunctions.hideKeyboard(etOldpassword, context);
            }
        });


    }

    /**
     * Only delegates to Dialog and adds no behaviour.
     */
    @Override
    public void setOnKeyListener(OnKeyListener onKeyListener) {
        super.setOnKeyListener(onKeyListener);
    }

    /**
     * Called only after every check has passed.
     */
    public interface OnOkClickListener {
        void onButtonClick(String newPwd, String oldPwd);
    }
}
