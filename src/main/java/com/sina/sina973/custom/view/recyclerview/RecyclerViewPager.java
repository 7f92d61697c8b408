package com.sina.sina973.custom.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView paged one item at a time; its listener is told page scrolls and selections as a
 * ViewPager's would be.
 */
public class RecyclerViewPager extends RecyclerView {

    /** The ViewPager-style page callbacks. */
    public interface OnPageChangedListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public RecyclerViewPager(Context context) {
        super(context);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
