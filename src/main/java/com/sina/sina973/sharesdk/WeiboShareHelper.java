/*
 * Adds sign-in, sharing and video handling to the platform class it extends. authorizeThen and
 * loginAndShare first make sure the SDK is initialized and register this object as the OAuth
 * platform. They build a share handler and an SsoHandler, then continue at once when the stored
 * token is valid, else start SSO authorization with a callback that carries the next step.
 * shareMedia routes a network video through a permission-gated download; otherwise shareToWeibo
 * builds a message from the model's text and image and sends it through shareHandler. Share
 * results come back through handleIntent to the WbShareCallback methods here. shareHandler and the
 * three has* flags are shared state that later calls overwrite.
 */
package com.sina.sina973.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.R;
import com.sina.sina973.bussiness.share.ShareCallbackHolder;
import com.sina.sina973.bussiness.share.WeiboSdkInitializer;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.fresco.FrescoManager;
import com.sina.sina973.utils.ImageUtils;
import com.sina.sina973.utils.NetworkUtils;
import com.sina.sinagame.share.platforms.PlatformInfo;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.share.platforms.SinaWeiboPlatform;
import com.sina.sinagame.sharesdk.AuthorizeManager;
import com.sina.sinagame.sharesdk.ShareCallback;
import com.sina.sinagame.sharesdk.ShareListener;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.web.WeiboPageUtils;

import java.io.File;
import java.util.Date;

public class WeiboShareHelper extends SinaWeiboPlatform implements WbShareCallback {

    /**
     * Package-private; downloadVideo resets it to false each time a download starts.
     */
    boolean videoDownloadCancelled = false;
    /**
     * Holds whichever dialog was shown last, since both downloadVideo and showDownloadFailedDialog
     * assign it.
     */
    CustomAlertDialog dialog;

    /**
     * These three flags are set by updateShareFlags at the start of each shareToWeibo call and
     * describe only the latest model.
     */
    private boolean hasImage = false;
    private boolean hasVideo = false;
    private boolean hasText = false;
    /**
     * authorizeThen, loginAndShare and isWeiboAppInstalled always replace this handler;
     * handleIntent and shareToWeibo create one only when it is null.
     */
    private WbShareHandler shareHandler;

    /** The platform's token, as the auth callbacks of this package set and read it. */
    Oauth2AccessToken getToken() {
        return accessToken;
    }

    void setToken(Oauth2AccessToken token) {
        accessToken = token;
    }

    public WeiboShareHelper(Activity activity) {
        super(activity);
    }

    public WeiboShareHelper(Activity activity, ShareListener listener) {
        super(activity, listener);
    }

    /**
     * Requires both an app login in UserManager and an authorized state in AuthorizeManager;
     * either one false gives false.
     */
    @Override
    public boolean isAuthorized() {
        return UserManager.getInstance().isLogin() && AuthorizeManager.getInstance().isAuthorized();
    }

    @Override
    public boolean isValid() {
        // Validity is exactly the authorization check, so a logged-out user makes the platform
        // invalid.
        return isAuthorized();
    }

    /**
     * Runs or once a session exists: at once if the stored token is valid, otherwise after SSO
     * through WeiboAuthRunnableCallback, which is handed or.
     */
    public void authorizeThen(final Runnable or) {
        //-------授权之前检测sdk是否初始化
        try {
            // checkInit throws when the SDK is not initialized; the catch initializes it with the
            // application context before any handler is built.
            WbSdk.checkInit();
        }catch (Exception e){
            Context c = RunningEnvironment.getInstance().getApplicationContext();
            WeiboSdkInitializer.installWeiboSdk(c);
        }
        //-----------end-----------------------------
        AuthorizeManager.getInstance().setOauthPlatform(this);

        // 1. 创建 WbShareHandler 实例
        shareHandler = new WbShareHandler(getActivity());
        // registerApp is called on each handler built for sharing, here and in handleIntent and
        // shareToWeibo.
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xffc4c4c4);

        ssoHandler = new SsoHandler(getActivity());
        // The stored token replaces accessToken even when it is invalid; only a valid one skips
        // the SSO step.
        accessToken = AccessTokenKeeper.readAccessToken(getActivity());
        if(accessToken.isSessionValid()){
            or.run();
        }else{
            ssoHandler.authorize(new WeiboAuthRunnableCallback(WeiboShareHelper.this, getActivity(), or));
        }
    }

    /**
     * Same setup as authorizeThen, but the follow-up is sharing params. With a valid token it is
     * shared only when it is a SinaWeiboShareMediaModel; null or any other object is ignored.
     * Otherwise WeiboAuthCallback receives params for use after authorization.
     */
    public void loginAndShare(Object params) {
        //-------授权之前检测sdk是否初始化
        try {
            WbSdk.checkInit();
        }catch (Exception e){
            Context c = RunningEnvironment.getInstance().getApplicationContext();
            WeiboSdkInitializer.installWeiboSdk(c);
        }
        //-----------end-----------------------------

        AuthorizeManager.getInstance().setOauthPlatform(this);

        // 1. 创建 WbShareHandler 实例
        shareHandler = new WbShareHandler(getActivity());
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xffc4c4c4);

        ssoHandler = new SsoHandler(getActivity());
        accessToken = AccessTokenKeeper.readAccessToken(getActivity());
        if (accessToken.isSessionValid()) {
            if(params != null && params instanceof SinaWeiboShareMediaModel)
                shareMedia((SinaWeiboShareMediaModel) params);
        } else {
            ssoHandler.authorize(new WeiboAuthCallback(WeiboShareHelper.this, getActivity(), params));
        }
    }
    /**
     * Keeps the platform's own save, then also records a social account with UserManager. Only
     * uid, phone, userUrl and the two dates are passed on; the other strings go as null, the int
     * as 1 and the flag as false.
     */
    @Override
    protected void saveUserInfo(String uid, String userName, String photoUrl, String gender, String phone, String city,
                     String userUrl, String medalUrl, int attender, Date regDate, Date vipExpiredDate, String vipTitle, boolean isMaster) {
        super.saveUserInfo(uid, userName, photoUrl, gender, phone, city, userUrl, medalUrl, attender, regDate, vipExpiredDate, vipTitle, isMaster);
        UserManager.getInstance().addSocialAccount(uid, null, null, null, phone, null, userUrl, null,
                1, regDate, vipExpiredDate, null, false);
    }

    /**
     * The new handler is stored in shareHandler without registerApp, and a later shareToWeibo
     * reuses it because it is no longer null.
     */
    public boolean isWeiboAppInstalled() {
        shareHandler = new WbShareHandler(getActivity());
        return shareHandler.isWbAppInstalled();
    }

    /**
     * Builds AuthInfo from the SinaWeibo platform's app key, redirect URL and scope and opens
     * uid's home page; with no platform info it returns without doing anything.
     */
    public void openUserHomePage(String uid, Activity activity) {
        final PlatformType platformType = PlatformType.SinaWeibo;
        final PlatformInfo platformInfo = PlatformManager.getInstance().getPlatformInfo(platformType);
        if (platformInfo == null) {
            return;
        }
        String appKey = platformInfo.getAppKey();
        String redirectUrl = platformInfo.getRedirectUrl();
        String scope = platformInfo.getScope();
        AuthInfo authInfo = new AuthInfo(activity, appKey, redirectUrl, scope);
        WeiboPageUtils weiboPageUtils = WeiboPageUtils.getInstance(activity, authInfo);

        weiboPageUtils.startUserMainPage(uid);

    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Creates a handler when no earlier setup in this object made one, so a returning result
        // can still be handled.
        if(shareHandler == null) {
            shareHandler = new WbShareHandler(this.getActivity());
            shareHandler.registerApp();
            shareHandler.setProgressColor(0xff33b5e5);
        }
        // 微博客户端带回分享结果时交给 WbShareHandler 处理
        Bundle b = intent.getExtras();
        // Only intents that carry this error-code extra are passed to doResultIntent, which
        // reports through the onWbShare methods of this object.
        if (b != null && b.get("_weibo_resp_errcode") != null) {
            shareHandler.doResultIntent(intent, this);
        }

    }

    @Override
    public void share() {
        // The base share runs on a new thread through ShareRunnable, so share returns before the
        // work finishes.
        new Thread(new ShareRunnable(this)).start();
    }

    /**
     * The share work ShareRunnable runs on its thread: the platform's own share of what it was given.
     */
    final void performShare() {
        super.share();
    }

    @Override
    public void onWbShareSuccess() {
        // Success is reported only when ShareCallbackHolder holds a callback; cancel and failure
        // below just show a toast and do not reach that callback.
        ShareCallback c = ShareCallbackHolder.getInstance().getListener();
        if (c != null)
            c.onShareSuccess(PlatformType.SinaWeibo);
    }

    @Override
    public void onWbShareCancel() {
        Toast.makeText(getActivity(), "取消分享！", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(getActivity(), "分享失败！", Toast.LENGTH_LONG).show();
    }

    /**
     * Each flag is true only for a non-empty value: content sets hasText, img sets hasImage and
     * the local video path, not the network one, sets hasVideo. A model with only a network video
     * path therefore gets hasVideo false.
     */
    private void updateShareFlags(SinaWeiboShareMediaModel model) {
        String text = model.getContent();
        if (!TextUtils.isEmpty(text)) {
            hasText = true;
        } else {
            hasText = false;
        }
        String img = model.getImg();
        if (!TextUtils.isEmpty(img)) {
            hasImage = true;
        } else {
            hasImage = false;
        }

        String videoNet = model.getVideoLocalPath();
        if (!TextUtils.isEmpty(videoNet)) {
            hasVideo = true;
        } else {
            hasVideo = false;
        }

    }

    /**
     * Returns true only when it takes over the share: a non-empty network video path with the
     * network up starts a storage permission request whose MediaPermissionCallback receives the
     * model. With no network the video is skipped, and false lets the caller share at once.
     */
    private boolean downloadNetVideoIfNeeded(final SinaWeiboShareMediaModel model) {
        String videoNet = model.getVideoNetPath();
        if (!TextUtils.isEmpty(videoNet)) {
            Context context = RunningEnvironment.getInstance().getApplicationContext();
            if (!NetworkUtils.isNetworkAvailable(context)) {
                return false;
            }
            com.yanzhenjie.permission.Request request = com.yanzhenjie.permission.AndPermission.with(getActivity());
            request.permission(com.yanzhenjie.permission.Permission.STORAGE);
            request.callback(new MediaPermissionCallback(this,model));
            request.start();
            return true;
        }
        return false;
    }

    /**
     * Explains the missing storage permission in a dialog; both the confirm and cancel listeners
     * receive the setting service.
     */
    final void requestStoragePermission() {
        com.yanzhenjie.permission.SettingService setting = com.yanzhenjie.permission.AndPermission.defineSettingDialog(getActivity(), 0);
        CustomAlertDialog.Builder dialogBuilder = new CustomAlertDialog.Builder(getActivity());
        dialogBuilder.setMessage("需要获取手机的存储权限,你需要在设置中进行设置");
        dialogBuilder.setTitle("没有相关权限");
        dialogBuilder.setPositiveButton("去设置", new PermissionConfirmListener(this,setting));
        dialogBuilder.setNegativeButton("不了", new PermissionCancelListener(this, setting));
        dialogBuilder.create().show();
    }

    /**
     * Resets the cancel flag and shows a progress dialog whose cancel button goes to
     * CancelShareListener. Only then does it start VideoDownloadTask on a new thread.
     */
    public void downloadVideo(SinaWeiboShareMediaModel model) {

        videoDownloadCancelled = false;

        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
        builder.setTitle("视频下载中...");
        builder.setMessage("微博分享可带视频，请耐心等待");
        builder.setNegativeButton("取消", new CancelShareListener(this));
        builder.setSmallText(false);
        dialog = builder.create();
        dialog.show();

        downloadVideoInBackground(model);
    }

    /**
     * After a failed download, the positive button goes to ClearVideoListener to share without
     * video, and the negative button goes to MediaConfirmListener to continue the download.
     */
    final void showDownloadFailedDialog(SinaWeiboShareMediaModel model) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
        builder.setMessage("网络不稳定，下载失败\n是否继续下载？");

        builder.setPositiveButton("不带视频分享", new ClearVideoListener(WeiboShareHelper.this, model));

        builder.setNegativeButton("继续下载", new MediaConfirmListener(WeiboShareHelper.this, model));

        builder.setSmallText(true);
        dialog = builder.create();
        dialog.show();
    }

    private void downloadVideoInBackground(final SinaWeiboShareMediaModel model) {
        new Thread(new VideoDownloadTask(this, model)).start();
    }

    /**
     * For example, a model with a network video path and the network up takes the download path,
     * and nothing is shared here; a model with only text and image is shared at once.
     */
    public final void shareMedia(SinaWeiboShareMediaModel model) {
        // 有网络视频时先去下载，否则直接分享
        if (!downloadNetVideoIfNeeded(model))
            shareToWeibo(model);
    }

    /**
     * The flags are derived from this model again, so the message gets a text object only for
     * non-empty content and an image object only for a non-empty image path.
     */
    final void shareToWeibo(SinaWeiboShareMediaModel model) {
        updateShareFlags(model);
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (hasText) {
            TextObject textObject = buildTextObject(model);
            weiboMessage.textObject = textObject;
        }

        if (hasImage) {
            ImageObject imageObject = buildImageObject(model);
            weiboMessage.imageObject = imageObject;
        }

        // A share that no sign-in started gets its handler here, as handleIntent does.
        if (shareHandler == null) {
            shareHandler = new WbShareHandler(getActivity());
            shareHandler.registerApp();
        }

        // 有本地视频且设备支持多图分享时，先申请存储权限
        // The permission callback then shares the message, with the video when it is granted.
        if (hasVideo && WbSdk.supportMultiImage(getActivity())) {
                com.yanzhenjie.permission.Request request = com.yanzhenjie.permission.AndPermission.with(getActivity());
                request.permission(com.yanzhenjie.permission.Permission.STORAGE);
                request.callback(new VideoPermissionCallback(this,weiboMessage,model));
                request.start();
                return;
        }

        // Reached when there is no local video or supportMultiImage is false; the video is then
        // left out of the message.
        shareMessage(weiboMessage);
    }

    final void shareMessage(WeiboMultiMessage weiboMessage) {
        // shareHandler must already be set; shareToWeibo makes sure of that on its own path, while
        // other callers rely on an earlier setup.
        shareHandler.shareMessage(weiboMessage, false);
    }

    /**
     * A path starting with /storage is decoded as a local file at full size. Any other string is
     * fetched as a URL through Fresco and reduced with createThumbnail. A null image uses the
     * bundled default drawable.
     */
    private ImageObject buildImageObject(SinaWeiboShareMediaModel model) {
        ImageObject imageObject = new ImageObject();
        if (model.getImg() != null) {
            String src = model.getImg();
            if(src.startsWith("/storage")){
                final Bitmap bitmap = BitmapFactory.decodeFile(src);
                imageObject.setImageObject(bitmap);
            }else{
                final Bitmap bitmap = FrescoManager.getInstance().fetchBitmapByUrl(model.getImg());
                final Bitmap thumb = ImageUtils.createThumbnail(bitmap);
                imageObject.setImageObject(thumb);
            }
        } else {    // 没有图片时使用默认图片
            final Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.share_default_image);
            imageObject.setImageObject(bitmap);
        }
        return imageObject;
    }

    /**
     * new File throws on a null path, so this needs a local video path, which hasVideo being true
     * guarantees.
     */
    final VideoSourceObject buildVideoObject(SinaWeiboShareMediaModel model) {
        VideoSourceObject videoSource = new VideoSourceObject();
        String uri = model.getVideoLocalPath();
        videoSource.videoPath = Uri.fromFile(new File(uri));
        return videoSource;
    }

    /**
     * 构建分享正文，超过 2000 字时截断
     */
    private TextObject buildTextObject(SinaWeiboShareMediaModel model) {
        TextObject message = new TextObject();
        if (model != null && model.getContent() != null) {
            String doc = model.getContent();
            // For example, 2500 characters keep the first 2000 (indices 0 to 1999), while exactly
            // 2000 stay whole.
            if (doc.length() > 2000)
                message.text = doc.substring(0, 2000);
            else
                message.text = doc;
        } else {
            // A null model or null content gives empty text rather than a null text field.
            message.text = "";
        }
        return message;
    }
}
