/*
 * Deferred task that opens the user's comment page by starting MyCommentActivity from the more
 * page's fragment; the fragment must still be attached when the task runs.
 */
package com.sina.sina973.fragment;

import android.content.Intent;

import com.sina.sina973.activity.MyCommentActivity;

class OpenCommentPageRunnable implements Runnable {
    final MoreFragment fragment;

    OpenCommentPageRunnable(MoreFragment outer) {
        fragment = outer;
    }


    @Override
    public void run() {
        Intent intent = new Intent(fragment.getActivity(), MyCommentActivity.class);
        fragment.startActivity(intent);
    }
}
