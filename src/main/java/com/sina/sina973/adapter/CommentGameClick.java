package com.sina.sina973.adapter;

/**
 * Action of the "comment_game" task: opens the "find" tab with the task pending.
 */
class CommentGameClick extends TaskTabClick {

    CommentGameClick(TaskListAdapter adapter) {
        super(adapter, "comment_game", "find");
    }
}
