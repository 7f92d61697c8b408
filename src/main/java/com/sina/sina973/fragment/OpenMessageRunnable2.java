/*
 * Runnable that, when run, starts MyMessageActivity with the recommend fragment's current activity
 * as the Intent context.
 */
package com.sina.sina973.fragment;

import android.content.Intent;

import com.sina.sina973.activity.MyMessageActivity;

class OpenMessageRunnable2 implements Runnable {
    final RecommendFragment owner;

    OpenMessageRunnable2(RecommendFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.startActivity(new Intent(owner.getActivity(), MyMessageActivity.class));
    }
}
