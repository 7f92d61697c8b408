package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.request.process.RequestCollect;

/**
 * Result of collecting the shown web page: a "200" result marks the page as collected, and the
 * shared collect callback then refreshes the account statistics.
 */
class CollectRequestCallback implements TaskCallback {
    final WebBrowserFragment fragment;

    CollectRequestCallback(WebBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskFinished(TaskModel task) {
        if (task != null && String.valueOf(200).equalsIgnoreCase(task.getResult())) {
            fragment.pageLoaded = true;
            RequestCollect.callback.onTaskFinished(task);
        }
    }
}
