package com.sina.sina973.bussiness.forum.topic;

/**
 * Outcome of an operation on a topic, such as following it.
 */
public class TopicOperationListener {

    public interface Callback {
        void onSuccess();

        void onFailure();
    }
}
