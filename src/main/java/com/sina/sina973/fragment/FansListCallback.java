/*
 * Cache hooks for the fans list request. readCache rebuilds a return model from fans stored in the
 * fragment's database. writeCache saves the fetched fans back to that database.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.FansListReturnModel;
import com.sina.sina973.returnmodel.MyFansListModel;

import java.util.List;

class FansListCallback extends RequestCallback {
    final MyFansListFragment fragment;

    FansListCallback(MyFansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void readCache(TaskModel taskModel) {
        List<MyFansListModel> fans = fragment.loadFansFromDb();
        FansListReturnModel returnModel = new FansListReturnModel();
        returnModel.setList(fans);
        // A cached list is returned only when it exists and is not empty. A null or empty list
        // sets no return model.
        if (fans != null && fans.size() > 0) {
            taskModel.setReturnModel(returnModel);
        } else {
            taskModel.setReturnModel(null);
        }
    }

    @Override
    public void writeCache(TaskModel taskModel) {
        // Page 1 is a fresh load, so the old cache is wiped before saving. Later pages append:
        // loading pages 1 then 2 leaves both pages' fans stored.
        if (taskModel.getPage() == 1) {
            fragment.clearDbCache();
        }

        FansListReturnModel fansListModel = (FansListReturnModel) taskModel.getReturnModel();
        List<MyFansListModel> fans = fansListModel.getList();
        // An empty page saves nothing, but on page 1 the cache has already been cleared.
        if (fans != null && fans.size() > 0) {
            fragment.saveFansToDb(fans);
        }
    }
}
