/*
 * Tries to open the WX app through the owner's wxApi. It sets wxAppOpened on the owner only when
 * that call reports success; a null wxApi does nothing.
 */
package com.sina.sina973.fragment;

class FollowWxOpenTask implements Runnable {

    final FollowWXSubscriptionAccountFragment owner;

    FollowWxOpenTask(FollowWXSubscriptionAccountFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public void run() {
        if (this.owner.wxApi != null && this.owner.wxApi.openWXApp()) {
            this.owner.wxAppOpened = true;
        }
    }
}
