/*
 * Runnable that calls the owner's performShare each time it runs.
 */
package com.sina.sina973.sharesdk;

class ShareRunnable implements Runnable {
    final WeiboShareHelper owner;

    ShareRunnable(WeiboShareHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.performShare();
    }
}
