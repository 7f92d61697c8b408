package com.sina.sina973.fragment;

/**
 * Pending "declare_topic" task: shows the first page of the community pager, the hot topics.
 */
class DeclareTopicRunnable implements Runnable {
    final CommunityFragment owner;

    DeclareTopicRunnable(CommunityFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        if (this.owner.viewPager != null && this.owner.viewPager.getChildCount() > 0) {
            this.owner.viewPager.setCurrentItem(0);
        }
    }
}
