package com.sina.sina973.adapter;

/**
 * Action of the "comment_album" task: opens the "main" tab with the task pending.
 */
class CommentAlbumClick extends TaskTabClick {

    CommentAlbumClick(TaskListAdapter adapter) {
        super(adapter, "comment_album", "main");
    }
}
