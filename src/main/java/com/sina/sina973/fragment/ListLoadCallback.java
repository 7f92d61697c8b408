/*
 * Request callback for a paged list fragment. Before the request runs, it seeds the task with the
 * fragment's cached list, or null when the cache is empty. On success it resets the list for page
 * 1, then hands over the returned list only when it is non-empty.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.task.process.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;

import java.util.List;

class ListLoadCallback extends RequestCallback {
    final PagedListFragment2 owner;

    ListLoadCallback(PagedListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(TaskModel taskModel) {
        if (taskModel.getPage() == 1) {
            owner.resetList();
        }

        List list = (List) taskModel.getReturnModel();
        if (list != null && list.size() > 0) {
            owner.dataSuccess(list);
        }
    }

    @Override
    public void onPreExecute(TaskModel taskModel) {
        List list = owner.loadCachedList();
        if (list != null && list.size() != 0) {
            taskModel.setReturnModel(list);
        } else {
            taskModel.setReturnModel(null);
        }
    }

}
