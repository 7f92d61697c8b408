/*
 * Turns the stock SeekBar on its side. Measurement and size changes swap width and height before
 * the parent sees them, so the parent lays out a horizontal bar whose length is this view's
 * height. Drawing rotates the canvas a quarter turn. Touch handling maps the finger's vertical
 * position to progress itself instead of using the parent's touch code.
 */
package com.sina.player_sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {
    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @see android.view.View#measure(int, int)
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are passed in swapped order, so the parent measures a horizontal bar whose
        // length comes from the height spec.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Swaps the parent's result back, so the view really occupies a tall, narrow box.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rotating by -90 degrees sends the bar's x axis upward, and translating by -getHeight()
        // along that axis brings it back inside the view. Progress zero then sits at the bottom
        // and the maximum at the top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    /**
     * @see android.view.View#onSizeChanged(int, int, int, int)
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The top of the bar is the maximum progress
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                // The parent's touch path is never called, so re-running the size hook with the
                // current size makes the parent recompute the thumb position for the new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;

            default:
                break;
        }
        // While enabled, every event is reported as consumed, including actions the switch
        // ignores.
        return true;
    }
}
