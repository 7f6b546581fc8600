/*
 * Lays out four NumberPickers in a centred row, built in code, with ":" labels between hours,
 * minutes and seconds. getCurrentHour and setCurrentHour translate between the 0-23 hour that
 * callers use and the 1-12 plus AM/PM display shown when mIs24HourView is false, so both methods
 * depend on the current mode. Minutes and seconds are passed straight through.
 */
package com.lorvanix.TimePick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * A time picker with seconds: NumberPickers for hours, minutes and seconds side by side, and an
 * AM/PM picker that shows only in 12-hour mode. The current hour is always 0-23.
 */
public class TimePicker extends LinearLayout {

    private NumberPicker mHourPicker;
    private NumberPicker mMinutePicker;
    private NumberPicker mSecondPicker;
    private NumberPicker mAmPmPicker;
    /**
     * Starts true to match the 0-23 range set in the constructor. getCurrentHour and
     * setCurrentHour read this flag, so it must change together with the hour picker's range.
     */
    private boolean mIs24HourView = true;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        mHourPicker = newPicker(context, 0, 23);
        mMinutePicker = newPicker(context, 0, 59);
        mSecondPicker = newPicker(context, 0, 59);
        mAmPmPicker = newPicker(context, 0, 1);
        mAmPmPicker.setDisplayedValues(new String[]{"AM", "PM"});
        // Wrapping is turned off, so the wheel stops at AM or PM instead of cycling between them.
        mAmPmPicker.setWrapSelectorWheel(false);
        mAmPmPicker.setVisibility(GONE);

        addView(mHourPicker);
        addView(newSeparator(context));
        addView(mMinutePicker);
        addView(newSeparator(context));
        addView(mSecondPicker);
        addView(mAmPmPicker);
    }

    private NumberPicker newPicker(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Pads to two digits, so 5 shows as "05".
                return String.format("%02d", value);
            }
        });
        // Keeps the picker's inner text field from taking focus, so values change by scrolling and
        // the soft keyboard does not open.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private TextView newSeparator(Context context) {
        TextView separator = new TextView(context);
        separator.setText(":");
        separator.setPadding(8, 0, 8, 0);
        return separator;
    }

    /**
     * Switches between 0-23 hours and 1-12 hours with AM/PM, keeping the current hour.
     */
    public void setIs24HourView(boolean is24HourView) {
        // Read before the flag and range change, because after the switch the old picker value
        // would be read in the new mode. Example: 15 in 24-hour mode becomes PM with the picker
        // showing 3.
        int hour = getCurrentHour();
        mIs24HourView = is24HourView;
        if (is24HourView) {
            mHourPicker.setMinValue(0);
            mHourPicker.setMaxValue(23);
            mAmPmPicker.setVisibility(GONE);
        } else {
            mHourPicker.setMinValue(1);
            mHourPicker.setMaxValue(12);
            mAmPmPicker.setVisibility(VISIBLE);
        }
        setCurrentHour(hour);
    }

    public int getCurrentHour() {
        // In 12-hour mode this value is 1-12. Example: 7 with PM gives 7 % 12 + 12 = 19.
        int hour = mHourPicker.getValue();
        if (mIs24HourView) {
            return hour;
        }
        // 12 AM is hour 0 and 12 PM is hour 12.
        return hour % 12 + (mAmPmPicker.getValue() == 1 ? 12 : 0);
    }

    public void setCurrentHour(int hourOfDay) {
        if (mIs24HourView) {
            mHourPicker.setValue(hourOfDay);
        } else {
            // Example: 13 sets PM and shows 1; 0 sets AM and shows 12.
            mAmPmPicker.setValue(hourOfDay >= 12 ? 1 : 0);
            int hour = hourOfDay % 12;
            mHourPicker.setValue(hour == 0 ? 12 : hour);
        }
    }

    public int getCurrentMinute() {
        return mMinutePicker.getValue();
    }

    public void setCurrentMinute(int minute) {
        mMinutePicker.setValue(minute);
    }

    public int getCurrentSeconds() {
        return mSecondPicker.getValue();
    }

    public void setCurrentSecond(int seconds) {
        mSecondPicker.setValue(seconds);
    }
}
