package com.sina.sina973.fragment;

import com.sina.engine.base.net.handler.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.ClassfiyModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.List;

/**
 * Cache side of a developer's game list: a page is read from its database, and a page from the
 * network is stored there, page 1 replacing what was stored.
 */
class GameListCallback extends RequestCallback {
    final CompanyGameListFragment fragment;

    GameListCallback(CompanyGameListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void readCache(TaskModel taskModel) {
        List<MaoZhuaGameDetailModel> games = fragment.loadGamesFromDb();
        // An empty cache leaves the return model unset.
        if (games != null && games.size() > 0) {
            ClassfiyModel model = new ClassfiyModel();
            model.setList(games);
            taskModel.setReturnModel(model);
        }
    }

    @Override
    public void writeCache(TaskModel taskModel) {
        if (!(taskModel.getReturnModel() instanceof ClassfiyModel)) {
            return;
        }
        List<MaoZhuaGameDetailModel> games = ((ClassfiyModel) taskModel.getReturnModel()).getList();
        if (games == null) {
            return;
        }
        if (taskModel.getPage() == 1) {
            fragment.clearDbCache();
        }
        fragment.saveGamesToDb(games);
    }
}
