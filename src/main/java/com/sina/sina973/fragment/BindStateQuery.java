package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.request.process.WeiChatBindingRequester;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Tap on the bind button of FollowWXSubscriptionAccountFragment: asks whether the signed-in user
 * is bound to WeChat, and BindWeixinCallback updates the button and binds when not.
 */
class BindStateQuery implements View.OnClickListener {
    final FollowWXSubscriptionAccountFragment fragment;

    BindStateQuery(FollowWXSubscriptionAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().doLogin(fragment.getActivity());
            return;
        }
        WeiChatBindingRequester.checkWeiChatBinding(UserManager.getInstance().getCurrentGuid(),
                UserManager.getInstance().getCurrentGtoken(), UserManager.getInstance().getCurrentDeadLine(),
                new BindWeixinCallback(this));
    }
}
