/*
 * Draws a filled white triangle pointing up, centred under one child of an IconPageIndicator. A
 * position of -1 draws nothing. clear and flushArraow only change the position and ask for a
 * redraw.
 */
package com.sina.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.sina.custom.viewpagerindicator.IconPageIndicator;

/**
 * Small arrow drawn under the icon of the selected page of an IconPageIndicator.
 */
public class CircleArraowView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private IconPageIndicator indicator;
    private int position = -1;

    public CircleArraowView(Context context) {
        this(context, null);
    }

    public CircleArraowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setIconPageIndicator(IconPageIndicator indicator) {
        this.indicator = indicator;
    }

    /** Removes the arrow. */
    public void clear() {
        position = -1;
        invalidate();
    }

    /** Puts the arrow under the icon at position. */
    public void flushArraow(int position) {
        this.position = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without an indicator, or with a position outside its children, nothing is drawn, so a
        // position left over after the indicator loses icons is skipped.
        if (indicator == null || position < 0 || position >= indicator.getChildCount()) {
            return;
        }
        View icon = indicator.getChildAt(position);
        // Converts the icon's centre into this view's x, which only works when this view and the
        // indicator share a parent. For example, indicator left 0, icon left 100 and width 40, and
        // this view's left 0 give cx 120.
        float cx = indicator.getLeft() + icon.getLeft() + icon.getWidth() / 2f - getLeft();
        float h = getHeight();
        path.reset();
        // The half-width equals the view height: with height 10 and cx 120, the corners are
        // (110,10), (120,0) and (130,10).
        path.moveTo(cx - h, h);
        path.lineTo(cx, 0);
        path.lineTo(cx + h, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
