package com.sina.sina973.fragment;

import com.sina.sina973.usercredit.CreditDialog;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.LogoutListener;

/**
 * Answer of the "already logged in" dialog before a platform login: once the old user is logged
 * out, the credit dialog leads on to the platform's authorization; a cancel closes the loading
 * dialog.
 */
class PlatformLoginConfirmCallback implements LogoutListener {
    final PhoneLoginFragment fragment;

    PlatformLoginConfirmCallback(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLogout(PlatformType platformType) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            new CreditDialog(fragment.getActivity(), new PlatformLoginCreditCallback(fragment, platformType));
        }
    }

    @Override
    public void onLogoutCancelled(PlatformType platformType) {
        if (fragment.loading != null) {
            fragment.loading.dismissLoading();
        }
    }
}
