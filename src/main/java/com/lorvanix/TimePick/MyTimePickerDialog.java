package com.lorvanix.TimePick;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog to pick hours, minutes and seconds. Set hands the picked time (hours 0-23) to the
 * listener; Cancel closes without calling it.
 */
public class MyTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    /**
     * Receives the time picked when the user taps Set.
     */
    public interface OnTimeSetListener {
        void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds);
    }

    private final TimePicker mTimePicker;
    private final OnTimeSetListener mCallback;

    public MyTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, int seconds, boolean is24HourView) {
        super(context);
        mCallback = callBack;

        setTitle("Set Time");
        setButton(BUTTON_POSITIVE, "Set", this);
        setButton(BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);

        mTimePicker = new TimePicker(context);
        mTimePicker.setIs24HourView(is24HourView);
        updateTime(hourOfDay, minute, seconds);
        setView(mTimePicker);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mCallback != null) {
            mTimePicker.clearFocus();
            mCallback.onTimeSet(mTimePicker, mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute(), mTimePicker.getCurrentSeconds());
        }
    }

    /**
     * Moves the pickers to the given time.
     */
    public void updateTime(int hourOfDay, int minuteOfHour, int seconds) {
        mTimePicker.setCurrentHour(hourOfDay);
        mTimePicker.setCurrentMinute(minuteOfHour);
        mTimePicker.setCurrentSecond(seconds);
    }
}
