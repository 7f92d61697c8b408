/*
 * Routes a chosen share target by its ShareMethod. Sina Weibo, QQ, Wechat and WechatMoment each go
 * to their own method; Sina Weibo is handled here through a WeiboShareHelper media model.
 * shareWithPlatform builds generic ShareParams, finds the PlatformType whose name matches the
 * method, wraps the holder's ShareCallback in a PlatformStatusListener for the authorize adapter,
 * and asks that platform to share.
 */
package com.sina.sina973.bussiness.share;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.sina.sina973.R;
import com.sina.sina973.fresco.FrescoManager;
import com.sina.sina973.sharesdk.Sina973ShareToWeiboAdapterActivity;
import com.sina.sina973.sharesdk.SinaWeiboShareMediaModel;
import com.sina.sina973.sharesdk.WeiboShareHelper;
import com.sina.sina973.utils.ImageUtils;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.api.SharePlatform;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.AuthorizeManager;
import com.sina.sinagame.sharesdk.ShareCallback;

public class ShareDispatcher extends ShareActionDispatcher {

    public ShareDispatcher(Activity activity) {
        super(activity);
    }

    @Override
    public void onShareSelected(ShareSelectModel model) {
        // Any other method, including null, is ignored without error.
        if (model.getMethod() == ShareMethod.SinaWeibo) {
            shareSinaWeibo(model);
        } else if (model.getMethod() == ShareMethod.QQ) {
            shareQq(model);
        } else if (model.getMethod() == ShareMethod.Wechat) {
            shareWechat(model);
        } else if (model.getMethod() == ShareMethod.WechatMoment) {
            shareWechatMoment(model);
        }

    }

    @Override
    public void shareWithPlatform(ShareSelectModel model) {
        ShareMethod method = model.getMethod();
        PlatformType platformType = null;
        if (null != method) {
            // Names are matched case-insensitively. For example, method WechatMoment selects the
            // PlatformType named WechatMoment; with no match or a null method, platformType stays
            // null and is still passed to getPlatform.
            for (PlatformType pt : PlatformType.values()) {
                if (pt.name().equalsIgnoreCase(method.name())) {
                    platformType = pt;
                    break;
                }
            }
        }
        // The holder's callback is read at this point and wrapped for this share only.
        ShareCallback callback = ShareCallbackHolder.getInstance().getListener();
        PlatformStatusListener adapter = new PlatformStatusListener(this, callback);
        SharePlatform sharePlatform = PlatformManager.getInstance().getPlatform(activity, platformType, AuthorizeManager.getInstance().getAuthorizeAdapter(adapter));
        ShareParams sp = new ShareParams();
        sp.title = model.getTitle();
        sp.text = model.getContent();
        sp.web_url = model.getWeb_url();
        sp.img = model.getImage();
        sp.imgUrl = model.getImgUrl();
        // A bitmap already on the model wins. Without one, a thumbnail is made from imgUrl through
        // Fresco, and a null result falls back to the bundled default image. With neither img nor
        // imgUrl, sp.img stays null.
        if (sp.img == null && sp.imgUrl != null) {
            sp.img = ImageUtils.createThumbnail(FrescoManager.getInstance().fetchBitmapByUrl(sp.imgUrl));
            if (sp.img == null) {
                sp.img = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_halfscreen_item_img);
            }
        }
        sp.appname = model.getAppname();
        // A null or empty app name falls back to the app_name_981 string.
        if(sp.appname ==null || sp.appname.length()==0 ){
            sp.appname = activity.getString(R.string.app_name_981);
        }
        // With no platform for the type, nothing is shared from here.
        if (sharePlatform != null) {
            sharePlatform.share(sp);
        }
    }

    @Override
    public void shareSinaWeibo(ShareSelectModel model) {
        // Shares only when the SinaWeibo platform, fetched without an authorize adapter, is a
        // WeiboShareHelper; otherwise the call does nothing.
        if (PlatformManager.getInstance().getPlatform(this.activity, PlatformType.SinaWeibo, null) != null
                && PlatformManager.getInstance().getPlatform(this.activity, PlatformType.SinaWeibo, null) instanceof WeiboShareHelper) {
            WeiboShareHelper weiboShareHelper = (WeiboShareHelper) PlatformManager.getInstance().getPlatform(this.activity, PlatformType.SinaWeibo, null);
            SinaWeiboShareMediaModel sinaWeiboShareMediaModel = new SinaWeiboShareMediaModel();
            String shareText = model.getContent();
            String actionUrl = model.getWeb_url();
            // The share type is passed as the enum constant's name string.
            sinaWeiboShareMediaModel.setShareType(Sina973ShareToWeiboAdapterActivity.ShareType.NORMAL_WEIBO.name());
            sinaWeiboShareMediaModel.setContent(shareText);
            // The model's content is used as both content and description; its title is not used
            // for Weibo.
            sinaWeiboShareMediaModel.setDescription(shareText);
            sinaWeiboShareMediaModel.setActionUrl(actionUrl);
            sinaWeiboShareMediaModel.setImg(model.getImgUrl());
            sinaWeiboShareMediaModel.setVideoNetPath(model.getVideoUrl());
            weiboShareHelper.shareMedia(sinaWeiboShareMediaModel);
        }
    }


}
