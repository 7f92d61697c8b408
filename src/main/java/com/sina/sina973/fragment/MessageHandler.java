package com.sina.sina973.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Shows and hides the spell panel of the recommendation feed: message 11 shows it, message 12
 * (posted by showSpell) slides it out again.
 */
class MessageHandler extends Handler {
    final MvpRecommendListFragment fragment;

    MessageHandler(MvpRecommendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages arriving after the page is gone are dropped.
        if (fragment.getActivity() == null || fragment.isDetached()) {
            return;
        }
        switch (msg.what) {
            case 11:
                fragment.showSpell();
                break;
            case 12:
                fragment.hideSpell();
                break;
            default:
                break;
        }
    }
}
