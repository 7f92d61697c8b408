package com.sina.sina973.custom.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Horizontal RecyclerView inside a vertical list: while it is dragged, the outer list does not
 * take the touch away.
 */
public class InternalRecyclerView extends RecyclerView {

    public InternalRecyclerView(Context context) {
        super(context);
    }

    public InternalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getScrollState() == SCROLL_STATE_DRAGGING && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
