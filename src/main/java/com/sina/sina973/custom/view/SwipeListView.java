package com.sina.sina973.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of album rows whose rows can slide to show actions; it knows the width a row takes and how
 * long its slide animation lasts.
 */
public class SwipeListView extends ListView {
    private int animationDuration = 200;

    public SwipeListView(Context context) {
        super(context);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Width of a row: the list's width once laid out, else the screen's. */
    public int getItemWidth() {
        int width = getWidth();
        return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
    }

    public void setAnimationDuration(int duration) {
        animationDuration = duration;
    }

    public int getAnimationDuration() {
        return animationDuration;
    }
}
