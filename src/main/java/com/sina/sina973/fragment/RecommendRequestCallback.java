package com.sina.sina973.fragment;

import com.sina.engine.base.net.handler.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.RecommendListModel;
import com.sina.sina973.returnmodel.RecommendModel;

import java.util.List;

/**
 * Local side of the recommend list request: a database read gives the stored page, and a network
 * page is saved, page 1 replacing what was stored.
 */
class RecommendRequestCallback extends RequestCallback {
    final RecommendFragment fragment;

    RecommendRequestCallback(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void readCache(TaskModel taskModel) {
        RecommendModel model = new RecommendModel();
        model.setDataList(fragment.loadCachedModels());
        taskModel.setReturnModel(model);
    }

    @Override
    public void writeCache(TaskModel taskModel) {
        if (!(taskModel.getReturnModel() instanceof RecommendModel)) {
            return;
        }
        List<RecommendListModel> list = ((RecommendModel) taskModel.getReturnModel()).getDataList();
        if (list == null || list.size() == 0) {
            return;
        }
        if (taskModel.getPage() == 1) {
            fragment.clearCaches();
        }
        fragment.saveRecommendList(list);
    }
}
