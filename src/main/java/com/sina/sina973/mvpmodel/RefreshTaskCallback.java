/*
 * Connects RequestDispatcher to the presenter's Db4o cache: it fills a task model from cached
 * items and writes fresh results back.
 */
package com.sina.sina973.mvpmodel;

import com.sina.engine.base.task.process.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.RecommendListModel;
import com.sina.sina973.returnmodel.RecommendModel;

import java.util.List;

/**
 * 请求回调：读取缓存并保存新数据
 */
class RefreshTaskCallback extends RequestCallback {
    final RecommendListPresenter presenter;

    RefreshTaskCallback(RecommendListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void fillReturnModel(TaskModel mTaskModel) {
        //拿到缓存
        RecommendModel newRecommendModel = new RecommendModel();
        Object dataList = presenter.loadCachedList();
        // When there are no cached items, the return model is still a new RecommendModel with its
        // list left unset.
        if ((dataList != null) && (((List<?>) dataList).size() > 0)) {
            //noinspection unchecked
            newRecommendModel.setDataList((List<RecommendListModel>) dataList);
        }

        mTaskModel.setReturnModel(newRecommendModel);
    }

    @Override
    public void handleResult(TaskModel taskModel) {
        // A first-page result clears the cache before saving, so older pages do not linger beside
        // fresh data.
        if(taskModel.getPage() == 1) {
            presenter.clearCache();
        }
        List<RecommendListModel> list = ((RecommendModel) taskModel.getReturnModel()).getDataList();
        // Only a non-null, non-empty list is saved.
        if (list != null && list.size() > 0) presenter.saveToCache(list);
    }
}
