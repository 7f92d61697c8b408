package com.sina.sina973.fragment;

/**
 * Runs after the usage access prompt is cancelled: tells where the game time count can be turned
 * on later.
 */
class InstallPermissionCancelTask implements Runnable {
    final InstallPermissionCancelListener listener;

    InstallPermissionCancelTask(InstallPermissionCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.host.showPlayTimeTip();
    }
}
