package com.sina.sina973.custom.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same view as com.sina.custom.view.HackyViewPager, under the name the newer screens use.
 */
public class HackyViewPager extends com.sina.custom.view.HackyViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
