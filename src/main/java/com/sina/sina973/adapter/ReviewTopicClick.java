package com.sina.sina973.adapter;

/**
 * Action of the "review_topic" task: opens the "topic" tab with the task pending.
 */
class ReviewTopicClick extends TaskTabClick {

    ReviewTopicClick(TaskListAdapter adapter) {
        super(adapter, "review_topic", "topic");
    }
}
