package com.sina.sina973.fragment;

import android.content.Intent;

import com.sina.sina973.activity.MyMessageActivity;

/**
 * Run once the user has logged in from the message icon: opens the message center.
 */
class MessageLoginCallback implements Runnable {
    final HomeFragment fragment;

    MessageLoginCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), MyMessageActivity.class));
        }
    }
}
