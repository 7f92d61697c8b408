/*
 * Moves the owner's viewPager to its second item when the pager has more than one child view. It
 * then shows a guide on postButton if that button exists.
 */
package com.sina.sina973.fragment;

class DelayedShowRunnable implements Runnable {

    final CommunityFragment owner;

    DelayedShowRunnable(CommunityFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public void run() {
        if (this.owner.viewPager != null && this.owner.viewPager.getChildCount() > 1) {
            this.owner.viewPager.setCurrentItem(1);
        }
        if (this.owner.postButton != null) {
            this.owner.showGuide(this.owner.postButton);
        }
    }
}
