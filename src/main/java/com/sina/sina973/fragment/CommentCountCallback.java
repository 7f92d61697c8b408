/*
 * Receives a loaded comment count for one video item, writes it into that item and asks the list
 * adapter to redraw the item.
 */
package com.sina.sina973.fragment;

import android.util.Log;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.request.process.CommentRequestProcess;
import com.sina.sina973.returnmodel.CommentCountModel;
import com.sina.sina973.returnmodel.VideoRecommendItemModel;

class CommentCountCallback implements CommentRequestProcess.CommentCountCallback {
    final VideoStreamFragment fragment;
    final VideoRecommendItemModel model;

    CommentCountCallback(VideoStreamFragment outer,VideoRecommendItemModel m ) {
        fragment = outer;
        model = m;
    }


    @Override
    public void onCountLoaded(CommentCountModel commentCountModel) {
        // Null data, a null item or a page that is no longer active leaves the item as it is.
        if (commentCountModel == null || model == null || !fragment.isPageActive()) {
            return;
        }
        if (fragment.debugLogging) {
            Log.e(fragment.logTag, "set CommentCount");
        }
        model.setComment_count(commentCountModel.getCount());
        if (fragment.adapter != null) {
            fragment.adapter.updateItem(model);
        }

    }


    /**
     * A failed count request keeps the old count in place.
     */
    @Override
    public void onCountFailed(TaskModel taskModel) {

    }
}
