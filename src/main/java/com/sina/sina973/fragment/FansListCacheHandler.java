package com.sina.sina973.fragment;

import com.sina.engine.base.net.handler.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.FansListReturnModel;
import com.sina.sina973.returnmodel.MyFansListModel;

import java.util.List;

/**
 * Cache side of FansListFragment2: a page is read from its database, and a page from the network
 * is stored there, page 1 replacing what was stored.
 */
class FansListCacheHandler extends RequestCallback {
    final FansListFragment2 fragment;

    FansListCacheHandler(FansListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void readCache(TaskModel taskModel) {
        List<MyFansListModel> fans = fragment.loadCachedFans();
        // An empty cache leaves the return model unset.
        if (fans != null && fans.size() > 0) {
            FansListReturnModel model = new FansListReturnModel();
            model.setList(fans);
            taskModel.setReturnModel(model);
        }
    }

    @Override
    public void writeCache(TaskModel taskModel) {
        if (!(taskModel.getReturnModel() instanceof FansListReturnModel)) {
            return;
        }
        List<MyFansListModel> fans = ((FansListReturnModel) taskModel.getReturnModel()).getList();
        if (fans == null) {
            return;
        }
        if (taskModel.getPage() == 1) {
            fragment.clearCache();
        }
        fragment.saveToDb(fans);
    }
}
