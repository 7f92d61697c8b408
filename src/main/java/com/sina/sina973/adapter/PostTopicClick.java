package com.sina.sina973.adapter;

/**
 * Action of the "post_topic" task: opens the "topic" tab with the task pending.
 */
class PostTopicClick extends TaskTabClick {

    PostTopicClick(TaskListAdapter adapter) {
        super(adapter, "post_topic", "topic");
    }
}
