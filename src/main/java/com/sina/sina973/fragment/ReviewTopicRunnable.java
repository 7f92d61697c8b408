package com.sina.sina973.fragment;

/**
 * Pending "review_topic" task: shows the first page of the community pager, the hot topics, where
 * a topic is picked to reply to.
 */
class ReviewTopicRunnable implements Runnable {
    final CommunityFragment owner;

    ReviewTopicRunnable(CommunityFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        if (this.owner.viewPager != null && this.owner.viewPager.getChildCount() > 0) {
            this.owner.viewPager.setCurrentItem(0);
        }
    }
}
