package com.sina.sina973.fragment;

import android.text.TextUtils;

import com.sina.engine.base.net.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

/**
 * Cache hooks for the game detail request, reading from and writing to the fragment's local
 * database.
 */
class ForumDetailLoadCallback extends RequestCallback {
    final GameDetailFragment fragment;

    ForumDetailLoadCallback(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void readCache(TaskModel task) {
        // With an empty gameId no lookup happens, and a null database result also leaves the
        // task's return model unchanged.
        if (!TextUtils.isEmpty(fragment.gameId)) {
            MaoZhuaGameDetailModel model = this.fragment.loadGameFromDb();
            if (model != null) {
                task.setReturnModel(model);
            }
        }

    }

    @Override
    public void writeCache(TaskModel task) {
        // On the first page it calls the fragment's noop before saving, and any non-null result is
        // then stored through saveGameDetail.
        if (task.getPage() == 1) {
            fragment.noop();
        }

        MaoZhuaGameDetailModel result = (MaoZhuaGameDetailModel) task.getReturnModel();
        if (result != null) {
            fragment.saveGameDetail(result);
        }

    }
}
