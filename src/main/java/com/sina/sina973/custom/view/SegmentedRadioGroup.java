package com.sina.sina973.custom.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same view as com.sina.custom.view.SegmentedRadioGroup, under the name the newer screens use.
 */
public class SegmentedRadioGroup extends com.sina.custom.view.SegmentedRadioGroup {

    public SegmentedRadioGroup(Context context) {
        super(context);
    }

    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
