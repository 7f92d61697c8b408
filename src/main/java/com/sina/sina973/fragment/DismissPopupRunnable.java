/*
 * Closes the share popup of the fragment reached through an AnimationEndListener. The call is
 * skipped when the popup is null or not showing.
 */
package com.sina.sina973.fragment;

class DismissPopupRunnable implements Runnable {
    final AnimationEndListener owner;

    DismissPopupRunnable(AnimationEndListener animationEndListener) {
        owner = animationEndListener;
    }

    @Override
    public void run() {
        if ((owner.owner.sharePopup != null) && (owner.owner.sharePopup.isShowing())) {
            owner.owner.sharePopup.dismiss();
        }
    }
}
