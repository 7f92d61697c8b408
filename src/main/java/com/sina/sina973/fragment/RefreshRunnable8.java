package com.sina.sina973.fragment;

class RefreshRunnable8 implements Runnable {
    final ForumSectionSearchFragment owner;

    RefreshRunnable8(ForumSectionSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Only clears the owner's history; it holds no other state.
        this.owner.clearHistory();
    }
}
