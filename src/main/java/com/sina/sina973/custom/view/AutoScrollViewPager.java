/*
 * A main-thread Handler re-posts scrollTask every interval ms while autoScrolling is true. Each
 * run calls scrollOnce, which reads the adapter's count and the current item to pick the next
 * page. startAutoScroll and stopAutoScroll set the flag and clear pending posts.
 * dispatchTouchEvent calls them around a touch, so a finger on the pager halts the timer until it
 * lifts.
 */
package com.sina.sina973.custom.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Banner pager that turns its pages by itself every interval ms. Direction 0 goes left, 1 goes
 * right; with cycle set it wraps from the last page to the first (and back); with
 * stopWhenTouched it pauses while touched and resumes after.
 */
public class AutoScrollViewPager extends ViewPager {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    private long interval = 1500;
    private int direction = RIGHT;
    private boolean cycle = true;
    private boolean stopWhenTouched = true;
    private boolean borderAnimation = true;
    private boolean autoScrolling;
    private boolean pausedByTouch;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself only while autoScrolling is true, so stopAutoScroll both clears the pending
     * post and ends the chain.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            if (autoScrolling) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScrolling = true;
        // Removing first keeps repeated starts from queuing two chains, which would turn pages
        // twice per interval.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        handler.removeCallbacks(scrollTask);
    }

    /** Moves one page in the scroll direction, wrapping when cycle is set. */
    void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With no adapter or a single page there is nowhere to move.
        if (count <= 1) {
            return;
        }
        // Any direction other than LEFT steps forward. At item 4 of 5 moving right, next is 5:
        // with cycle set it jumps to 0, animated only if borderAnimation is set; without cycle it
        // stays put.
        int next = getCurrentItem() + (direction == LEFT ? -1 : 1);
        if (next < 0) {
            if (cycle) {
                setCurrentItem(count - 1, borderAnimation);
            }
        } else if (next >= count) {
            if (cycle) {
                setCurrentItem(0, borderAnimation);
            }
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopWhenTouched) {
            int action = ev.getActionMasked();
            // Only a touch that actually interrupted scrolling is remembered, so lifting a finger
            // never restarts a pager that was stopped by code.
            if (action == MotionEvent.ACTION_DOWN && autoScrolling) {
                pausedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                    && pausedByTouch) {
                pausedByTouch = false;
                // After the finger lifts, the next turn waits a full interval.
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending post so no task runs for a detached view; autoScrolling itself is left
        // unchanged.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setSlideDirection(int direction) {
        this.direction = direction;
    }

    public void setDirection(int direction) {
        setSlideDirection(direction);
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopWhenTouched(boolean stop) {
        stopWhenTouched = stop;
    }

    public void setStopScrollWhenTouch(boolean stop) {
        setStopWhenTouched(stop);
    }

    public void setBorderAnimation(boolean animate) {
        borderAnimation = animate;
    }
}
