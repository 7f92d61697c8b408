package com.sina.sina973.adapter;

/**
 * Action of the "reply_game_comment" task: opens the "find" tab with the task pending.
 */
class ReplyCommentClick extends TaskTabClick {

    ReplyCommentClick(TaskListAdapter adapter) {
        super(adapter, "reply_game_comment", "find");
    }
}
