package com.sina.sina973.fragment;

import com.sina.sina973.usercredit.CreditDialog;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.LogoutListener;

/**
 * Answer of the "already logged in" dialog before a phone login: once the old user is logged out,
 * the credit dialog carries the phone and code onward; a cancel keeps the old login.
 */
class PhoneLoginConfirmCallback implements LogoutListener {
    final PhoneLoginFragment fragment;

    PhoneLoginConfirmCallback(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLogout(PlatformType platformType) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            new CreditDialog(fragment.getActivity(), new PairRunnable(fragment, fragment.phoneString, fragment.phoneCodeString));
        }
    }

    @Override
    public void onLogoutCancelled(PlatformType platformType) {
    }
}
