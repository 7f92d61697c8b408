/*
 * Applies a topic attend-state reply to the topic detail fragment: the first entry's favorited
 * flag sets both the bottom input bar's favorite state and owner.isLoadingData to that same value.
 * A null or empty list, or a failure, leaves both unchanged.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.bussiness.forum.topic.TopicAttendStateRequest;
import com.sina.sina973.returnmodel.TopicAttendStateReturnModel;

class TopicAttendCallback implements TopicAttendStateRequest.Callback {
    final TopicDetailFragment owner;

    TopicAttendCallback(TopicDetailFragment topicDetailFragment) {
        owner = topicDetailFragment;
    }

    @Override
    public void onSuccess(TopicAttendStateReturnModel topicAttendStateReturnModel) {
        if (topicAttendStateReturnModel.getList() != null && topicAttendStateReturnModel.getList().size() > 0) {
            // Only index 0 is read; any further entries are ignored.
            if (topicAttendStateReturnModel.getList().get(0).isFavorited()) {
                owner.inputBottom.setFavoriteState(true, true);
                owner.isLoadingData = true;
                return;
            }
            owner.inputBottom.setFavoriteState(false, true);
            owner.isLoadingData = false;
        }
    }

    @Override
    public void onFailure() {
    }
}
