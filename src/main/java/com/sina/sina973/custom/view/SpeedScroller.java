/*
 * A Scroller that multiplies every startScroll duration by a settable factor, so a caller can slow
 * down or speed up the scrolls driven through it.
 */
package com.sina.sina973.custom.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SpeedScroller extends Scroller {

    /**
     * A factor of 1 keeps durations unchanged, and values below 1 shorten them.
     */
    private double speedFactor = 1;

    public SpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setSpeedFactor(double speedFactor) {
        this.speedFactor = speedFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // A factor of 2 with a duration of 250 gives 500. The product is truncated, so 1.5 times
        // 333 gives 499.
        super.startScroll(startX, startY, dx, dy, (int) (speedFactor * duration));
    }

}
