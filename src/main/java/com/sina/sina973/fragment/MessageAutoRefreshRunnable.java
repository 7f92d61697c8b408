package com.sina.sina973.fragment;

/**
 * Posted after a message page came from the cache of an auto-refresh task: asks the network for
 * the same page.
 */
class MessageAutoRefreshRunnable implements Runnable {
    final MyMessageFragment fragment;
    final MyMessageFragment2 positionFragment;

    MessageAutoRefreshRunnable(MyMessageFragment myMessageFragment) {
        fragment = myMessageFragment;
        positionFragment = null;
    }

    MessageAutoRefreshRunnable(MyMessageFragment2 myMessageFragment2) {
        fragment = null;
        positionFragment = myMessageFragment2;
    }

    @Override
    public void run() {
        if (positionFragment != null) {
            positionFragment.requestMessages(false);
            return;
        }
        fragment.requestMessages(false);
    }
}
