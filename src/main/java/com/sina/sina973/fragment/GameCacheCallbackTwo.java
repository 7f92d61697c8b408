/*
 * Cache hooks that keep the forum's hot type list in slot 1 of the fragment's store: reads hand
 * the cached rows to the task, and writes save each fetched page.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.core.cache.CacheCallback;
import com.sina.engine.base.request.model.TaskModel;

import java.util.List;

class GameCacheCallbackTwo extends CacheCallback {
    final ForumSectionFragment owner;

    GameCacheCallbackTwo(ForumSectionFragment outer) {
        owner = outer;
    }

    @Override
    public void readCache(TaskModel taskModel) {

        List lists = owner.readHotTypes(1);

        // An empty cache yields a null return model rather than an empty list.
        if (lists == null || lists.size() == 0) {
            taskModel.setReturnModel(null);
        } else {
            taskModel.setReturnModel(lists);
        }
    }

    @Override
    public void writeCache(TaskModel taskModel) {
        // Page 1 clears slot 1 first, so a fresh first page replaces the old rows; later pages are
        // saved without clearing.
        if (taskModel.getPage() == 1) {
            owner.clearCache(1);
        }

        List list = (List) taskModel.getReturnModel();
        if (list == null || list.size() <= 0) {
            return;
        }
        owner.saveHotTypes(list, 1);
    }

}
