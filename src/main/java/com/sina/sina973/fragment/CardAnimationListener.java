/*
 * When the card animation ends, shows the poster's close button. If the screenshot or its saved
 * path is still missing, it also posts RefreshRunnable4 on that button to run after 200 ms.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

class CardAnimationListener
        implements Animation.AnimationListener {
    final SharePosterFragment fragment;

    CardAnimationListener(SharePosterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.closeButton.setVisibility(View.VISIBLE);
        if (fragment.screenshot == null || TextUtils.isEmpty(fragment.savedImagePath))
            fragment.closeButton.postDelayed(new RefreshRunnable4(this), 200L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
