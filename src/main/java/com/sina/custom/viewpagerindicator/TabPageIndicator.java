package com.sina.custom.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tab row of the older screens; the same view as the newer TabPageIndicator.
 */
public class TabPageIndicator extends com.sina.sina973.custom.viewpagerindicator.TabPageIndicator {

    public TabPageIndicator(Context context) {
        super(context);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
