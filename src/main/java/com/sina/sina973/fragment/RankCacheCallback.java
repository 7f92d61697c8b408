/*
 * Cache hooks for the rank list, backed by the fragment's local store: reads wrap the cached games
 * in a rank model, and writes save each fetched page.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.core.cache.CacheCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.RankNewReturnModel;

import java.util.List;

class RankCacheCallback extends CacheCallback {
    final RankFragment fragment;

    RankCacheCallback(RankFragment outer) {
        fragment = outer;
    }

    @Override
    public void readCache(TaskModel taskModel) {
        List list = fragment.loadCachedGames();

        RankNewReturnModel model = new RankNewReturnModel();
        model.setList(list);
        // A model is always set, even when the cached list is null or empty.
        taskModel.setReturnModel(model);
    }

    @Override
    public void writeCache(TaskModel taskModel) {
        // A first page clears the store, so it replaces the old rows; later pages are saved
        // without clearing.
        if (taskModel.getPage() == 1)
            fragment.clearCache();
        List<MaoZhuaGameDetailModel> list = ((RankNewReturnModel) taskModel.getReturnModel()).getList();
        if (list == null || list.size() <= 0) {
            return;
        }
        fragment.saveToDb(list);
    }
}
