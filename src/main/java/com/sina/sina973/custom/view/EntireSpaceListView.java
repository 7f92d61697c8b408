package com.sina.sina973.custom.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same view as com.sina.custom.view.EntireSpaceListView, under the name the newer screens use.
 */
public class EntireSpaceListView extends com.sina.custom.view.EntireSpaceListView {

    public EntireSpaceListView(Context context) {
        super(context);
    }

    public EntireSpaceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
