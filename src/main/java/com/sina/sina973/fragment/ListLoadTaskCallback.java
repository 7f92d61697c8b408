/*
 * Request callback for a board's topic list that links network loading to a local cache. When a
 * request yields an empty result, cached topics are offered in its place. Each loaded page with
 * topics is saved to the topic database.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.core.request.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;

import java.util.List;

class ListLoadTaskCallback extends RequestCallback {
    final BoardDetailFragment fragment;

    ListLoadTaskCallback(BoardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void keepEmptyResult(TaskModel model) {
        List topicModels = this.fragment.loadCachedTopics();
        // Only a non-empty cached list is kept as the result; a null or empty cache yields null.
        if (topicModels != null && topicModels.size() > 0) {
            model.setReturnModel(topicModels);
        } else {
            model.setReturnModel(null);
        }
    }

    @Override
    public void onDataLoaded(TaskModel model) {
        // Page 1 wipes the topic database before saving, so a fresh first load replaces the cache
        // while later pages add to it.
        if (model.getPage() == 1) {
            this.fragment.clearDb(this.fragment.getTopicDbPath());
        }
        List topicModels = (List) model.getReturnModel();
        // An empty or null page saves nothing, though page 1 has already cleared the cache by
        // then.
        if (topicModels != null && topicModels.size() > 0) {
            this.fragment.saveTopicsToDb(topicModels);
        }
    }
}
