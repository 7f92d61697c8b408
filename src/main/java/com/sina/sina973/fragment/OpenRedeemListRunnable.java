/*
 * Runnable that, when run, asks MoreFragment to open MyRedeemCodeListActivity through its
 * startActivityOf helper.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.activity.MyRedeemCodeListActivity;

class OpenRedeemListRunnable implements Runnable {
    final MoreFragment owner;

    OpenRedeemListRunnable(MoreFragment morefragment) {
        owner = morefragment;
    }

    @Override
    public void run() {
        owner.startActivityOf(MyRedeemCodeListActivity.class);
    }
}
