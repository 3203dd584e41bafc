package com.tordania.becomeaguard.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * Date picker dialog opened at the "year", "month" and "day" arguments. A "minTime" or "maxTime"
 * argument (milliseconds) limits the dates that can be picked. The picked date goes to the
 * listener given to setCallBack.
 */
public class DatePickerFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener ondateSet;

    public void setCallBack(DatePickerDialog.OnDateSetListener ondate) {
        ondateSet = ondate;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), ondateSet,
                args.getInt("year"), args.getInt("month"), args.getInt("day"));
        if (args.containsKey("minTime")) {
            dialog.getDatePicker().setMinDate(args.getLong("minTime"));
        }
        if (args.containsKey("maxTime")) {
            dialog.getDatePicker().setMaxDate(args.getLong("maxTime"));
        }
        return dialog;
    }
}
