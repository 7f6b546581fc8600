/*
 * Lets ImageView measure itself normally and then replaces the measured height with the measured
 * width. The three constructors only forward to ImageView, so the view works when built in code
 * and when inflated from XML.
 */
package com.lorvanix.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A square ImageView: its height follows its width, so the gallery grid cells are square.
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // heightMeasureSpec is ignored here, so a cell measured 320 by 180 ends up 320 by 320.
        setMeasuredDimension(width, width);
    }
}
