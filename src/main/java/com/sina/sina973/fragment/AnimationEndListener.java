/*
 * When the watched animation finishes, posts a DismissPopupRunnable built from this listener to
 * the main thread's message queue; start and repeat events are ignored.
 */
package com.sina.sina973.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final WebBrowserFragment owner;

    AnimationEndListener(WebBrowserFragment fragment) {
        this.owner = fragment;
    }

    public void onAnimationEnd(Animation animation) {
        new Handler(Looper.getMainLooper()).post(new DismissPopupRunnable(this));
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
