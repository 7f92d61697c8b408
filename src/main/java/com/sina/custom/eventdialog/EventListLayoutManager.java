/*
 * Vertical LinearLayoutManager that sizes the list to fit its rows, up to half the display height.
 * init reads the display height when the manager is constructed. onMeasure measures the first row
 * and multiplies its height by the item count, unless the parent imposes an exact height.
 * setOrientation rejects HORIZONTAL, keeping the layout vertical.
 */
package com.sina.custom.eventdialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * RecyclerView 列表高度控制类
 */
public class EventListLayoutManager extends LinearLayoutManager {

    /**
     * The 400 default is always overwritten by init with half the display height in pixels.
     */
    private int MAX_HEIGHT = 400;

    public EventListLayoutManager(Activity activity){
        super(activity);
        init(activity);
    }

    private EventListLayoutManager(Activity activity, int orientation, boolean reverseLayout){
        super(activity, orientation, reverseLayout);
        init(activity);
    }

    private void init(Activity activity) {
        setOrientation(VERTICAL);
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // For example, a 1920 px tall display gives 960.
        MAX_HEIGHT = dm.heightPixels / 2;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        // The first item's height is used as the height of every row
        View view = getItemCount() > 0 ? recycler.getViewForPosition(0) : null;
        if(view != null){
            final int heightMode = View.MeasureSpec.getMode(heightSpec);
            final int heightSize = View.MeasureSpec.getSize(heightSpec);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Builds the row's height spec from the parent spec, the vertical padding and the
            // row's own layout height.
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), params.height);
            view.measure(widthSpec, childHeightSpec);

            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            int measureHeight = height;

            if (heightMode == View.MeasureSpec.EXACTLY) {
                measureHeight = heightSize;

            } else {
                // For example, with 100 px rows and 12 items the result is min(1200, 960) = 960;
                // with 3 items it is 300.
                measureHeight = Math.min(height * getItemCount(), MAX_HEIGHT);
            }
            setMeasuredDimension(width, measureHeight);
        }
        else{
            // An empty list falls back to default measuring.
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }

    }

    @Override
    public void setOrientation(int orientation) {
        if (orientation == HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be VERTICAL");
        }
        super.setOrientation(orientation);
    }
}
