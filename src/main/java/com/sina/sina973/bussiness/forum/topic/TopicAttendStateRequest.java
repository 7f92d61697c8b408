package com.sina.sina973.bussiness.forum.topic;

import com.sina.sina973.returnmodel.TopicAttendStateReturnModel;

/**
 * Answer to whether the current user follows topics.
 */
public class TopicAttendStateRequest {

    public interface Callback {
        void onSuccess(TopicAttendStateReturnModel model);

        void onFailure();
    }
}
