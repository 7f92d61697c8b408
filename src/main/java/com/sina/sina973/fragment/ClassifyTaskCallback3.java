/*
 * Request cache hooks for the tab game list: readCache wraps the fragment's cached games in a
 * ClassfiyModel, and writeCache stores each fetched page through the fragment.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.task.adapter.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.ClassfiyModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.List;

class ClassifyTaskCallback3 extends RequestCallback {
    final TabGameListFragment owner;

    ClassifyTaskCallback3(TabGameListFragment tabGameListFragment) {
        this.owner = tabGameListFragment;
    }

    @Override
    public void readCache(TaskModel taskModel) {
        List<MaoZhuaGameDetailModel> maoZhuaGameDetailModelList = this.owner.loadCachedGames();
        ClassfiyModel returnModel = new ClassfiyModel();
        returnModel.setList(maoZhuaGameDetailModelList);
        taskModel.setReturnModel(returnModel);
    }

    @Override
    public void writeCache(TaskModel taskModel) {
        // Page 1 is a fresh list, so the stored rows are cleared first; later pages are added to
        // what is stored.
        if (taskModel.getPage() == 1) {
            this.owner.clearDb();
        }
        // The cast needs the task's return model to be a ClassfiyModel.
        List<MaoZhuaGameDetailModel> list = ((ClassfiyModel) taskModel.getReturnModel()).getList();
        // A null or empty page saves nothing, but on page 1 the clear above has already run, so
        // the store is left empty.
        if (list != null && list.size() > 0) {
            this.owner.saveGamesToDb(list);
        }
    }
}
