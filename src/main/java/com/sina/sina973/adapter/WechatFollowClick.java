package com.sina.sina973.adapter;

/**
 * Action of the "official_wechat_subscription_account" task: opens the "main" tab with the task pending.
 */
class WechatFollowClick extends TaskTabClick {

    WechatFollowClick(TaskListAdapter adapter) {
        super(adapter, "official_wechat_subscription_account", "main");
    }
}
