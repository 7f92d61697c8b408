/*
 * ScrollView that passes each scroll change to up to two listeners, called from onScrollChanged
 * after the base class has run. One listener gets the new and old offsets on both axes, the other
 * only the new vertical offset; each setter replaces its listener, and null turns that one off.
 */
package com.sina.sina973.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll change to its listeners.
 */
public class ScrollViewCustom extends ScrollView {

    /** Told the new and old scroll position on each change. */
    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /** Told the new vertical scroll position on each change. */
    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    private OnScrollChangedListener scrollChangedListener;
    private OnScrollListener scrollListener;

    public ScrollViewCustom(Context context) {
        super(context);
    }

    public ScrollViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

    /**
     * Sets the same field as setOnScrollChangedListener, so whichever of the two is called last
     * wins.
     */
    public void setOnScrollListener(OnScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

    public void setScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class runs first, so by the time the listeners hear of the change the view's
        // own scroll handling is done.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
        if (scrollListener != null) {
            // Only t, the new vertical offset, is passed on; scrolling from 0 to 120 px calls
            // onScroll(120).
            scrollListener.onScroll(t);
        }
    }
}
