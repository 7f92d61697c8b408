package com.sina.sina973.sharesdk;

import android.app.Activity;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Listens for Weibo authorization like WeiboAuthCallback, but a valid session runs a
 * caller-supplied action instead of a media share. The token is saved and the success toast is
 * shown before the action runs. The action runs directly inside onSuccess, on the thread that
 * delivers the result.
 */
class WeiboAuthRunnableCallback extends com.sina.sinagame.share.platforms.SinaWeiboPlatform.AuthListener {
    final WeiboShareHelper owner;
    final Runnable successAction;

    WeiboAuthRunnableCallback(WeiboShareHelper owner, Activity activity,
            Runnable successAction) {
        // owner.super supplies owner as the enclosing instance of the inner AuthListener class.
        owner.super(activity);


        this.owner = owner;
        this.successAction = successAction;
    }

    @Override
    public void onSuccess(Oauth2AccessToken token) {
        this.owner.setToken(token);
        if (this.owner.getToken().isSessionValid()) {
            AccessTokenKeeper.writeAccessToken(this.owner.getActivity(), this.owner.getToken());
            Toast.makeText(this.owner.getActivity(), "授权成功", Toast.LENGTH_SHORT).show();
            this.successAction.run();
        }
    }
}
