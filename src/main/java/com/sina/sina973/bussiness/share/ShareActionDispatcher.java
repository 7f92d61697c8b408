/*
 * Carries out a chosen share: onShareSelected routes by share method, QQ and both Wechat targets
 * go through shareWithPlatform, and Sina Weibo goes through its own helper. shareWithPlatform
 * resolves the platform, fills ShareParams from the model with fallbacks for image and app name,
 * and hands them to that platform. The activity given at construction is used for platform lookup,
 * resources and strings.
 */
package com.sina.sina973.bussiness.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.sina973.R;
import com.sina.sina973.fresco.FrescoManager;
import com.sina.sina973.sharesdk.Sina973ShareToWeiboAdapterActivity;
import com.sina.sina973.sharesdk.SinaWeiboShareMediaModel;
import com.sina.sina973.sharesdk.WeiboShareHelper;
import com.sina.sina973.utils.ImageUtils;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.core.SharePlatform;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.AuthorizeManager;
import com.sina.sinagame.sharesdk.ShareCallback;

public class ShareActionDispatcher implements ShareSelectCallback {

    protected Activity activity;

    public ShareActionDispatcher(Activity a) {
        // A null activity is only reported as a printed stack trace; construction continues and
        // the field is set to null.
        try {
            if (a == null)
                throw new Exception("activity == null");
            if (!(a instanceof Activity))
                throw new Exception("context is not Activity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity = a;
    }

    @Override
    public void onShareSelected(ShareSelectModel model) {
        // Methods other than these four, such as SAVE, fall through with no action here.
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

    public void shareQq(ShareSelectModel model) {
        shareWithPlatform(model);
    }

    /**
     * 执行分享动作
     */
    public void shareWithPlatform(ShareSelectModel model) {
        ShareMethod method = model.getMethod();
        PlatformType type = null;
        // The platform is matched by enum name ignoring case, so Wechat matches a PlatformType
        // named WECHAT or Wechat; a null method or no match leaves type null.
        if (method != null) {
            for (PlatformType platformType : PlatformType.values()) {
                if (platformType.name().equalsIgnoreCase(method.name())) {
                    type = platformType;
                    break;
                }
            }
        }
        // The shared callback from ShareCallbackHolder is wrapped in ShareListenerAdapter so
        // authorization results reach it.
        ShareCallback callback = ShareCallbackHolder.getInstance().getListener();

        ShareListenerAdapter listenerAdapter = new ShareListenerAdapter(this, callback);
        SharePlatform sharePlatform = PlatformManager.getInstance().getPlatform(
                activity, type, AuthorizeManager.getInstance()
                        .getAuthorizeAdapter(listenerAdapter));
        ShareParams params = new ShareParams();
        params.title = model.getTitle();
        params.text = model.getContent();
        params.web_url = model.getWeb_url();
        params.img = model.getImage();
        params.imgUrl = model.getImgUrl();
        // A model with only an image URL gets a thumbnail of the bitmap fetched through Fresco; if
        // no thumbnail results, the bundled share_icon is used instead.
        if (params.img == null && params.imgUrl != null) {
            Bitmap bitmap = FrescoManager.getInstance().fetchBitmapByUrl(params.imgUrl);
            params.img = ImageUtils.createThumbnail(bitmap);
            if (params.img == null)
                params.img = BitmapFactory.decodeResource(activity.getResources(),
                        R.drawable.share_icon);
        }
        params.appname = model.getAppname();
        // A missing or empty app name falls back to the app's own name string.
        if (params.appname == null || params.appname.length() == 0) {
            params.appname = activity.getString(R.string.android_app_name);
        }
        // Nothing is shared when no platform is returned for the type.
        if (sharePlatform != null) {
            sharePlatform.share(params);
        }
    }


    public void shareWechat(ShareSelectModel model) {
        shareWithPlatform(model);
    }

    public void shareWechatMoment(ShareSelectModel model) {
        shareWithPlatform(model);
    }

    public void shareSinaWeibo(ShareSelectModel model) {
        // Only a platform that is a WeiboShareHelper is used; otherwise the call returns without
        // sharing.
        if (PlatformManager.getInstance().getPlatform(activity, PlatformType.SinaWeibo, null) != null) {
            if (!(PlatformManager.getInstance().getPlatform(activity, PlatformType.SinaWeibo, null) instanceof WeiboShareHelper))
                return;
            WeiboShareHelper shareHelper = (WeiboShareHelper) PlatformManager
                    .getInstance().getPlatform(activity, PlatformType.SinaWeibo,
                            null);
            SinaWeiboShareMediaModel weiboModel = new SinaWeiboShareMediaModel();
            // Concatenating with "" turns a null title into the text "null".
            String title = "" + model.getTitle();
            String content = model.getContent();
            String web_url = model.getWeb_url();
            weiboModel
                    .setShareType(Sina973ShareToWeiboAdapterActivity.ShareType.NORMAL_WEIBO.name());
            weiboModel.setContent(content);
            // This later call sets the final content: title, three spaces, content, URL, a space
            // and the account tag, so title T, content C and URL U give T, three spaces, CU, a
            // space, then the tag.
            weiboModel.setContent(title + "   " + content + web_url
                    + " " + "来自 @示例官方账号");
            weiboModel.setTitle(title);
            weiboModel.setDescription(content);
            weiboModel.setActionUrl(web_url);
            weiboModel.setImg(model.getImgUrl());
            weiboModel.setVideoNetPath(model.getVideoUrl());
            shareHelper.shareMedia(weiboModel);
        }

    }
}
