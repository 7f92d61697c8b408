/*
 * Runnable that opens MyMessageActivity from the rank fragment; the fragment must still be
 * attached when it runs, since the intent is built from getActivity.
 */
package com.sina.sina973.fragment;

import android.content.Intent;

import com.sina.sina973.activity.MyMessageActivity;

class MessageStarter implements Runnable {
    final RankFragment fragment;

    MessageStarter(RankFragment rankFragment) {
        fragment = rankFragment;
    }

    @Override
    public void run() {
        Intent intent = new Intent(fragment.getActivity(), MyMessageActivity.class);
        fragment.startActivity(intent);
    }
}
