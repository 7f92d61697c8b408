package com.sina.sina973.adapter;

/**
 * Action of the "declare_game_comment" task: opens the "find" tab with the task pending.
 */
class DeclareCommentClick extends TaskTabClick {

    DeclareCommentClick(TaskListAdapter adapter) {
        super(adapter, "declare_game_comment", "find");
    }
}
