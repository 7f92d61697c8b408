package com.sina.sina973.adapter;

/**
 * Action of the "share_game" task: opens the "find" tab with the task pending.
 */
class ShareGameClick extends TaskTabClick {

    ShareGameClick(TaskListAdapter adapter) {
        super(adapter, "share_game", "find");
    }
}
