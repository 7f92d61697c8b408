package com.sina.sina973.fragment;

import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.AuthorizeManager;

/**
 * Runs once the credit dialog is passed: starts the platform's authorization, whose steps reach
 * the fragment's PlatformLoginListener.
 */
class PlatformLoginCreditCallback implements Runnable {
    final PhoneLoginFragment fragment;
    final PlatformType platform;

    PlatformLoginCreditCallback(PhoneLoginFragment fragment, PlatformType platform) {
        this.fragment = fragment;
        this.platform = platform;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            AuthorizeManager.getInstance().doLogin(fragment.getActivity(), platform, fragment.new PlatformLoginListener());
        }
    }
}
