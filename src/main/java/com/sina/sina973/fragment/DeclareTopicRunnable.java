package com.sina.sina973.fragment;

import com.sina.sina973.bussiness.usrTask.UsrTaskManager;

/**
 * Pending "declare_topic" task: shows the first page of the community pager, the hot topics, and
 * puts the key back for the topic page picked there, which shows its guide.
 */
class DeclareTopicRunnable implements Runnable {
    final CommunityFragment owner;

    DeclareTopicRunnable(CommunityFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        UsrTaskManager.getInstance().setPendingTaskKey("declare_topic");
        if (this.owner.viewPager != null && this.owner.viewPager.getChildCount() > 0) {
            this.owner.viewPager.setCurrentItem(0);
        }
    }
}
