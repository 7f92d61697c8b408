package com.sina.sina973.fragment;

import com.sina.engine.base.net.handler.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;

/**
 * Cache side of the recommendation list of FindFragment: a first page from the network clears
 * what its database kept; no page of it is read from the cache.
 */
class ListLoadCallback2 extends RequestCallback {
    final FindFragment fragment;

    ListLoadCallback2(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void writeCache(TaskModel taskModel) {
        if (taskModel.getPage() == 1 && taskModel.getReturnModel() != null) {
            fragment.clearDb(fragment.getDynamicDbPath());
        }
    }
}
