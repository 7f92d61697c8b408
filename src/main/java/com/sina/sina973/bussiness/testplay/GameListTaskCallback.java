/*
 * Cache hooks for the game-list request. readCache fills the task with games loaded from the
 * manager's db4o store. writeCache saves a fresh result there, and for page one it first clears
 * the store so the store holds only the latest first page.
 */
package com.sina.sina973.bussiness.testplay;

import com.sina.engine.base.net.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.ClassfiyModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.ArrayList;
import java.util.List;

class GameListTaskCallback extends RequestCallback {
    final TestGameListManager owner;

    GameListTaskCallback(TestGameListManager owner) {
        this.owner = owner;
    }

    @Override
    public void readCache(TaskModel _model) {
        List<MaoZhuaGameDetailModel> cachedModels = owner.loadCachedGames();
        // The list is never null, so the response callback gets an empty list instead of a null
        // model and keeps its current ids.
        if (cachedModels == null) {
            cachedModels = new ArrayList<>();
        }
        ClassfiyModel returnModel = new ClassfiyModel();
        returnModel.setList(cachedModels);
        _model.setReturnModel(returnModel);
    }

    @Override
    public void writeCache(TaskModel _model) {
        // Page 1 replaces the whole store; saveGames merges any other page by absId.
        if (_model.getPage() == 1) {
            owner.clearCache();
        }
        List<MaoZhuaGameDetailModel> yxdList = ((ClassfiyModel) _model.getReturnModel()).getList();
        // An empty page 1 leaves the store empty after the clear above.
        if (yxdList != null && yxdList.size() > 0) {
            owner.saveGames(yxdList);
        }
    }
}
