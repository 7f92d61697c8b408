/*
 * Runnable that, when run, starts MyForumActivity from the given more-fragment's activity.
 */
package com.sina.sina973.fragment;

import android.content.Intent;

import com.sina.sina973.activity.MyForumActivity;

class OpenMyForumTask implements Runnable {
    final MoreFragment fragment;
    OpenMyForumTask(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Intent intent = new Intent(fragment.getActivity(), MyForumActivity.class);
        fragment.startActivity(intent);
    }
}
