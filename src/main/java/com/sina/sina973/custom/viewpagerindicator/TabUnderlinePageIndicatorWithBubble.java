package com.sina.sina973.custom.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Underlined tab row whose tabs are rebuilt, with their titles, on notifyDataSetChanged.
 */
public class TabUnderlinePageIndicatorWithBubble extends TabUnderlinePageIndicator {

    public TabUnderlinePageIndicatorWithBubble(Context context) {
        super(context);
    }

    public TabUnderlinePageIndicatorWithBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
