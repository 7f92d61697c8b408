/*
 * Listens for Weibo authorization. It stores the returned token on the owner and, when the session
 * is valid, saves the token with AccessTokenKeeper, shows a success toast and resumes the share
 * that needed authorization. The pending data is shared only when it is a
 * SinaWeiboShareMediaModel. Any other data, or an invalid session, ends the flow with nothing more
 * done.
 */
package com.sina.sina973.sharesdk;

import android.app.Activity;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

class WeiboAuthCallback extends com.sina.sinagame.share.platforms.SinaWeiboPlatform.AuthListener {
    final WeiboShareHelper owner;
    final Object pendingData;

    WeiboAuthCallback(WeiboShareHelper owner, Activity activity, Object pendingData) {
        // owner.super binds owner as the enclosing instance that the inner AuthListener class
        // requires.
        owner.super(activity);


        this.owner = owner;
        this.pendingData = pendingData;
    }

    @Override
    public void onSuccess(Oauth2AccessToken token) {
        this.owner.setToken(token);
        if (this.owner.getToken().isSessionValid()) {
            AccessTokenKeeper.writeAccessToken(this.owner.getActivity(), this.owner.getToken());
            Toast.makeText(this.owner.getActivity(), "授权成功", Toast.LENGTH_SHORT).show();
            if ((this.pendingData != null) && ((this.pendingData instanceof SinaWeiboShareMediaModel)))
                this.owner.shareMedia((SinaWeiboShareMediaModel) this.pendingData);
        }
    }
}
