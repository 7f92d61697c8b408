/*
 * When run, starts MyMessageActivity from the owning fragment's activity.
 */
package com.sina.sina973.fragment;

import android.content.Intent;

import com.sina.sina973.activity.MyMessageActivity;

class OpenMessageRunnable implements Runnable {
    final MoreFragment owner;

    OpenMessageRunnable(MoreFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        this.owner.startActivity(new Intent(this.owner.getActivity(), MyMessageActivity.class));
    }

}
