/*
 * Turns the inherited WeChat share, invite and login flow into a timeline post by switching the
 * target scene, and makes invite do nothing; every other step runs unchanged from WechatPlatform.
 */
package com.sina.sinagame.share.platforms;

import android.app.Activity;

import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.sharesdk.ShareListener;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

/**
 * 分享到微信朋友圈
 * @see WechatPlatform
 */
public class WechatMomentPlatform extends WechatPlatform {

    public WechatMomentPlatform(Activity activity, ShareListener listener) {
        super(activity, listener);
        setType(PlatformType.WechatMoment);
        scene = SendMessageToWX.Req.WXSceneTimeline;
    }

    @Override
    public void invite(ShareParams shareParam) {
        // nothing need to do
    }
}
