package com.sina.sina973.fragment;

/**
 * Runs once the credit dialog is passed on a page without a stored Weibo token: signs in with
 * Weibo.
 */
class WeiboLoginConfirmHandler implements Runnable {
    final WeiboFriendsInviteFragment fragment;

    WeiboLoginConfirmHandler(WeiboFriendsInviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.loginWeibo();
        }
    }
}
