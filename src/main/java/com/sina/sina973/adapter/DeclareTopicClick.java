package com.sina.sina973.adapter;

/**
 * Action of the "declare_topic" task: opens the "topic" tab with the task pending.
 */
class DeclareTopicClick extends TaskTabClick {

    DeclareTopicClick(TaskListAdapter adapter) {
        super(adapter, "declare_topic", "topic");
    }
}
