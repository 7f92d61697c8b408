package com.sina.sina973.adapter;

/**
 * Action of the "active_in_app" task: opens the "main" tab with the task pending.
 */
class ActiveInAppClick extends TaskTabClick {

    ActiveInAppClick(TaskListAdapter adapter) {
        super(adapter, "active_in_app", "main");
    }
}
