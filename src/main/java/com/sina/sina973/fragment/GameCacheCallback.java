/*
 * Cache hooks that keep the forum's hot detail list in slot 0 of the fragment's store: reads hand
 * the cached rows to the task, and writes save each fetched page.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.core.cache.CacheCallback;
import com.sina.engine.base.request.model.TaskModel;

import java.util.List;

class GameCacheCallback extends CacheCallback {
    final ForumSectionFragment owner;

    GameCacheCallback(ForumSectionFragment outer) {
        owner = outer;
    }

    @Override
    public void readCache(TaskModel taskModel) {
        List lists = owner.readHotDetails(0);
        // An empty cache yields a null return model rather than an empty list.
        if (lists == null || lists.size() == 0) {
            taskModel.setReturnModel(null);
        } else {
            taskModel.setReturnModel(lists);
        }
    }

    @Override
    public void writeCache(TaskModel taskModel) {
        // Page 1 clears the slot first, so a fresh first page replaces the old rows; later pages
        // are saved without clearing.
        if (taskModel.getPage() == 1) {
            owner.clearCache(0);
        }
        List list = (List) taskModel.getReturnModel();
        if (list == null || list.size() <= 0) {
            return;
        }
        owner.saveHotDetails(list, 0);
    }
}
