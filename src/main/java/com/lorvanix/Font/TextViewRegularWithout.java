/*
 * Same setup as TextViewRegular but with a different asset: every constructor routes through init,
 * so labels built in code and labels inflated from XML look the same.
 */
package com.lorvanix.Font;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView in the asset font RobotoSlab-Light.ttf.
 */
public class TextViewRegularWithout extends AppCompatTextView {

    public TextViewRegularWithout(Context context) {
        super(context);
        init();
    }

    public TextViewRegularWithout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewRegularWithout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // In the editor preview the asset is not read, so the view renders in the default typeface
        // there.
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "RobotoSlab-Light.ttf"));
        }
    }
}
