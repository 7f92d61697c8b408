package com.sina.sina973.adapter;

import com.sina.sina973.sharesdk.SinaWeiboShareMediaModel;
import com.sina.sina973.sharesdk.WeiboShareHelper;

/**
 * What the income share posts to Weibo: a text share of the task income.
 */
class ShareAction extends SinaWeiboShareMediaModel {
    final TaskListAdapter adapter;
    final WeiboShareHelper helper;

    ShareAction(TaskListAdapter adapter, WeiboShareHelper helper) {
        this.adapter = adapter;
        this.helper = helper;
        setShareType("text");
        setTitle("做任务赚现金");
        setContent("我在做任务赚现金，一起来吧！");
    }
}
