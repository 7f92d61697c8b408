/*
 * Horizontal scroll view whose interception of child touches is switched off whenever flag is set
 * to anything but -1. Once scrolled to its right end, it lets the parent intercept touches again.
 */
package com.sina.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CustomScrollView extends HorizontalScrollView {

    private int flag = -1;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (flag == -1) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int scrollX = getScrollX();
        int width = getChildAt(0).getMeasuredWidth();
        int measuredWidth = getMeasuredWidth();
        // k is the largest possible scrollX; for example, content 800 wide in a 300-wide view
        // gives 500. This needs a child at index 0.
        int k = width - measuredWidth;
        if (scrollX >= k) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onTouchEvent(event);
    }
}
