/*
 * Receives the result of a follow-state query for one video recommendation. When the returned list
 * has at least one entry, the model's followed flag is set from the first entry and
 * VideoStreamFragment.updateFollowStates is called so the fragment can show the new state.
 */
package com.sina.sina973.fragment;

import android.util.Log;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.UserStateReturnModel;
import com.sina.sina973.returnmodel.VideoRecommendItemModel;

import java.util.ArrayList;

class FollowStateListener implements TaskCallback {
    final VideoStreamFragment fragment;

    final VideoRecommendItemModel model;

    FollowStateListener(VideoStreamFragment fragment, VideoRecommendItemModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        if (taskModel != null) {
            UserStateReturnModel returnModel = (UserStateReturnModel) taskModel.getReturnModel();
            if (returnModel != null && returnModel.getList() != null && returnModel.getList().size() > 0) {
                // Logs only when the fragment's debugLogging flag is set, using the fragment's
                // tag.
                if (this.fragment.debugLogging) {
                    Log.e(this.fragment.logTag, "checkFollowState result back");
                }

                // Only the first entry is read; any further entries are ignored.
                boolean attentioned = returnModel.getList().get(0).isAttentioned();
                // The model is updated in place, then passed alone in a one-element list so
                // updateFollowStates can handle it like a batch.
                this.model.setFollowed(attentioned);
                ArrayList<VideoRecommendItemModel> list = new ArrayList<>();
                list.add(this.model);
                this.fragment.updateFollowStates(list);
            }
        }
    }
}
