package com.sina.sina973.adapter;

/**
 * Action of the "official_weibo_account" task: opens the "main" tab with the task pending.
 */
class WeiboFollowClick extends TaskTabClick {

    WeiboFollowClick(TaskListAdapter adapter) {
        super(adapter, "official_weibo_account", "main");
    }
}
