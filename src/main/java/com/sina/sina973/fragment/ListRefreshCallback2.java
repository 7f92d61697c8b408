package com.sina.sina973.fragment;

import com.sina.engine.base.net.handler.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.FindRecommendListItemModel;
import com.sina.sina973.returnmodel.FindRecommendListModel;

import java.util.List;

/**
 * Cache side of the editor list of FindFragment: a page is read from its database, and a page
 * from the network is stored there, page 1 replacing what was stored.
 */
class ListRefreshCallback2 extends RequestCallback {
    final FindFragment fragment;

    ListRefreshCallback2(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void readCache(TaskModel taskModel) {
        List<FindRecommendListItemModel> items = fragment.loadCachedItems();
        // An empty cache leaves the return model unset.
        if (items != null && items.size() > 0) {
            FindRecommendListModel model = new FindRecommendListModel();
            model.setList(items);
            taskModel.setReturnModel(model);
        }
    }

    @Override
    public void writeCache(TaskModel taskModel) {
        if (!(taskModel.getReturnModel() instanceof FindRecommendListModel)) {
            return;
        }
        List<FindRecommendListItemModel> items = ((FindRecommendListModel) taskModel.getReturnModel()).getList();
        if (items == null) {
            return;
        }
        if (taskModel.getPage() == 1) {
            fragment.clearDb(fragment.getEditDbPath());
        }
        fragment.saveItemsToDb(items);
    }
}
