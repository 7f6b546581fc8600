package com.lorvanix.Fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A date picker dialog opened on the arguments "year", "month" (0-based) and "day". The picked
 * date goes to the listener given to setCallBack.
 */
public class DatePickerFragmentff extends DialogFragment {
    DatePickerDialog.OnDateSetListener ondateSet;

    public DatePickerFragmentff() {
    }

    public void setCallBack(DatePickerDialog.OnDateSetListener ondate) {
        ondateSet = ondate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        int year = args.getInt("year");
        int month = args.getInt("month");
        int day = args.getInt("day");
        return new DatePickerDialog(getActivity(), ondateSet, year, month, day);
    }
}
