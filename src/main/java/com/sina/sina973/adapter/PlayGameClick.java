package com.sina.sina973.adapter;

/**
 * Action of the "android_play_game" task: opens the "find" tab with the task pending.
 */
class PlayGameClick extends TaskTabClick {

    PlayGameClick(TaskListAdapter adapter) {
        super(adapter, "android_play_game", "find");
    }
}
