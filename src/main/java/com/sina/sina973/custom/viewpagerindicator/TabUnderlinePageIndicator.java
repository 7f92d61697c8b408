/*
 * Adds a bar under the selected tab, orange by default, that spans the tab from its left to its
 * right edge along the bottom of the view.
 */
package com.sina.sina973.custom.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Tab row that draws a line under the selected tab.
 */
public class TabUnderlinePageIndicator extends TabPageIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;

    public TabUnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public TabUnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#ff8a00"));
        // Bar thickness is 2 dp converted to pixels.
        lineHeight = 2 * context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    public void setUnderlineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bar is drawn after the children so it lies over the tabs.
        super.dispatchDraw(canvas);
        // When there are no tabs, or the index is left over from before a rebuild, no bar is
        // drawn.
        if (selectedIndex < 0 || selectedIndex >= tabLayout.getChildCount()) {
            return;
        }
        View tab = tabLayout.getChildAt(selectedIndex);
        canvas.drawRect(tab.getLeft(), getHeight() - lineHeight, tab.getRight(), getHeight(), paint);
    }
}
