/*
 * Each constructor ends in init, so the asset font applies whether the field is built in code or
 * inflated from XML, with or without a style attribute.
 */
package com.lorvanix.Font;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * EditText in the asset font RobotoSlab-Regular.ttf.
 */
public class EditTextRobot extends AppCompatEditText {

    public EditTextRobot(Context context) {
        super(context);
        init();
    }

    public EditTextRobot(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextRobot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout preview skips the asset load and keeps the default typeface.
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "RobotoSlab-Regular.ttf"));
        }
    }
}
