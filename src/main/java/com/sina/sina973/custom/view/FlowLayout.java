package com.sina.sina973.custom.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Wrapping row layout; the same view as com.sina.custom.view.FlowLayout.
 */
public class FlowLayout extends com.sina.custom.view.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
