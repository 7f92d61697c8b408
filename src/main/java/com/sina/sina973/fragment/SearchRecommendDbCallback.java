/*
 * Engine request callback for the search fragment's recommend list. On a db read it fills the
 * task's return model from the owner's cached list. On a db write it saves the fetched list, and
 * it wipes the Db4o store first when the task is for page 1.
 */
package com.sina.sina973.fragment;

import com.android.overlay.utils.LogUtils;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.task.handler.RequestCallback;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.returnmodel.SearchRecommendModel;

/**
 * 获取请求db回调处理
 */

class SearchRecommendDbCallback extends RequestCallback {

    final SearchFragment owner;

    SearchRecommendDbCallback(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDbRead(TaskModel aTask) {
        aTask.setReturnModel(owner.loadCachedRecommend());
        LogUtils.e("engine", "get db sucess");
    }

    @Override
    public void onDbWrite(TaskModel aTask) {

        // Page 1 starts a fresh list, so old rows are cleared; later pages keep the existing rows.
        if (aTask.getPage() == 1) {
            Db4oDatabase db = new Db4oDatabase(DBConstant.SEARCH_RECOMMEND_LIST.getPath());
            db.open();
            db.clear();
            db.close();
        }

        // A null model, a null list or an empty list saves nothing, so an empty page 1 leaves the
        // store empty.
        SearchRecommendModel sm = (SearchRecommendModel) aTask.getReturnModel();
        if (sm != null && sm.getList() != null && sm.getList().size() > 0)
            owner.saveRecommendList(sm);
        LogUtils.e("engine", "save db sucess");
    }
}
