/*
 * Animator listener that keeps the game detail fragment's animation flags in step. Start clears
 * both fade flags and sets animating, and both end and cancel clear animating.
 */
package com.sina.sina973.fragment;

import android.animation.Animator;

class GameDetailAnimatorListener implements Animator.AnimatorListener {

    final GameDetailFragment owner;

    GameDetailAnimatorListener(GameDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.owner.fadingIn = false;
        this.owner.fadingOut = false;
        this.owner.animating = true;
        // A negative baseY is replaced with the header's current Y at animation start; once it is
        // non-negative, it is kept.
        if (this.owner.baseY < 0.0F)
            this.owner.baseY = this.owner.headerView.getY();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.owner.animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.owner.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
