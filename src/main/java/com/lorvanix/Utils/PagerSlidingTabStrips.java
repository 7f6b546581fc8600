package com.lorvanix.Utils;

import android.content.Context;
import android.util.AttributeSet;

import com.astuetz.PagerSlidingTabStrip;

/**
 * The tab strip of the paged screens; the tab titles come from the pager adapter's page titles.
 */
public class PagerSlidingTabStrips extends PagerSlidingTabStrip {

    public PagerSlidingTabStrips(Context context) {
        super(context);
    }

    public PagerSlidingTabStrips(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrips(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
