/*
 * Builds the share panel for each kind of app page and installs itself as the shared ShareManager.
 * The static block replaces the inherited instance field with a SinaGameShareManager and swaps the
 * registration in RunningEnvironment, so later users of that instance get these overrides. Each
 * page method fills an ordered list of ShareSelectModel entries (share method, label, two null
 * values, icon) and hands it to getOneKeyShare. That method builds a OneKeyShareImpl, stores it in
 * the inherited oneKeyShare field and returns it. The mission page builds a MissionOneKeyShare
 * itself. When no listener is given, the manager receives the completion callbacks.
 */
package com.sina.sinagame.sharesdk;

import android.app.Activity;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.R;
import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.entity.ShareSelectModel;
import com.sina.sinagame.share.onekeyshare.OnSharedCompletedListener;
import com.sina.sinagame.share.onekeyshare.OneKeyShare;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is package-private, so only code in this package can name it. Its static block runs
 * once, when the class is initialized, and that is the only place in this class that creates an
 * instance.
 */
class SinaGameShareManager extends ShareManager {

    static {
        // The old manager held in the inherited instance field is unregistered before the field is
        // overwritten, so RunningEnvironment does not keep a manager that instance no longer
        // points to.
        RunningEnvironment.getInstance().removeManager(instance);
        instance = new SinaGameShareManager();
        // Registration happens after the assignment so the environment holds the same object that
        // instance now refers to.
        RunningEnvironment.getInstance().addManager(instance);
    }

    /**
     * Protected, so outside code reaches the manager through the instance set up in the static
     * block rather than by constructing its own.
     */
    protected SinaGameShareManager() {
    }

    @Override
    public OneKeyShare getOneKeyShare(Activity activity, List<ShareSelectModel> modelList) {
        // Passes a null listener on purpose, so the three-argument overload puts this manager in
        // as the listener.
        return getOneKeyShare(activity, modelList, null);
    }

    @Override
    public OneKeyShare getOneKeyShare(Activity activity, List<ShareSelectModel> modelList,
            OnSharedCompletedListener listener) {
        // The manager itself is the fallback listener. That only compiles because ShareManager is
        // an OnSharedCompletedListener, so callbacks for a panel opened without a listener go to
        // this manager.
        if (listener == null) {
            listener = this;
        }
        // Each call overwrites the shared oneKeyShare field, so only the most recently built panel
        // stays reachable through the manager. For example, opening the game page after the news
        // page leaves the game page panel in the field.
        oneKeyShare = new OneKeyShareImpl(activity, modelList, listener);
        return oneKeyShare;
    }

    /**
     * 详情页分享弹出框，不包括字体大小按钮
     * */
    @Override
    public OneKeyShare getDetailPageWithoutFontOneKeyShare(Activity activity,
            OnSharedCompletedListener shareLsn) {
        // Detail page without a font entry: five share targets only. The first three labels come
        // from string resources, so they follow the app's localized text. The news page list is
        // the same plus COLLECT and FONT entries.
        List<ShareSelectModel> modelList = new ArrayList<ShareSelectModel>();
        ShareSelectModel sinaModel = new ShareSelectModel(ShareMethod.SinaWeibo, activity
                .getResources().getString(R.string.share_sina), null, null, R.drawable.share_sinaweibo);

        ShareSelectModel weixinModel = new ShareSelectModel(ShareMethod.Wechat, activity
                .getResources().getString(R.string.share_wx_friend), null, null, R.drawable.share_weixin);

        ShareSelectModel wxCircileModel = new ShareSelectModel(ShareMethod.WechatMoment, activity
                .getResources().getString(R.string.share_wx_circle), null, null, R.drawable.share_weixin_friend);

        // QQ and Qzone use fixed literal labels here and in every other list in this class, so
        // changing them means editing each method.
        ShareSelectModel qqModel = new ShareSelectModel(ShareMethod.QQ, "QQ", null, null,
                R.drawable.share_tencentqq);

        ShareSelectModel qzoneModel = new ShareSelectModel(ShareMethod.QZone, "Qzone", null, null,
                R.drawable.share_tencentqzone);

        // The add order is the order OneKeyShareImpl receives the entries in: Weibo, WeChat
        // friend, WeChat moments, QQ, Qzone.
        modelList.add(sinaModel);
        modelList.add(weixinModel);
        modelList.add(wxCircileModel);
        modelList.add(qqModel);
        modelList.add(qzoneModel);

        // Goes through getOneKeyShare, so a null shareLsn falls back to this manager and the new
        // panel replaces the stored oneKeyShare.
        return getOneKeyShare(activity, modelList, shareLsn);
    }

    /**
     * 游戏页分享弹出框
     * */
    @Override
    public OneKeyShare getGamePageOneKeyShare(Activity activity,
            OnSharedCompletedListener shareLsn) {
        List<ShareSelectModel> modelList = new ArrayList<ShareSelectModel>();
        // The game page list has the same five targets and order as the detail page. Its Weibo and
        // WeChat labels are literal Chinese strings, not resource lookups, so they do not change
        // with the app locale.
        ShareSelectModel sinaModel = new ShareSelectModel(ShareMethod.SinaWeibo,
                "新浪微博", null, null, R.drawable.share_sinaweibo);

        ShareSelectModel weixinModel = new ShareSelectModel(ShareMethod.Wechat,
                "微信好友", null, null, R.drawable.share_weixin);

        ShareSelectModel wxCircileModel = new ShareSelectModel(ShareMethod.WechatMoment,
                "微信朋友圈", null, null, R.drawable.share_weixin_friend);

        ShareSelectModel qqModel = new ShareSelectModel(ShareMethod.QQ, "QQ", null,
                null, R.drawable.share_tencentqq);

        ShareSelectModel qzoneModel = new ShareSelectModel(ShareMethod.QZone, "Qzone", null,
                null, R.drawable.share_tencentqzone);

        modelList.add(sinaModel);
        modelList.add(weixinModel);
        modelList.add(wxCircileModel);
        modelList.add(qqModel);
        modelList.add(qzoneModel);

        // Delegating keeps the null-listener fallback and the oneKeyShare update in one place.
        return getOneKeyShare(activity, modelList, shareLsn);
    }

    /**
     * 视频页分享弹出框
     * */
    @Override
    public OneKeyShare getMediaPageOneKeyShare(Activity activity,
            OnSharedCompletedListener shareLsn) {
        // The media page list matches the game page list entry for entry, with literal labels and
        // the same icons.
        List<ShareSelectModel> modelList = new ArrayList<ShareSelectModel>();
        ShareSelectModel sinaModel = new ShareSelectModel(ShareMethod.SinaWeibo,
                "新浪微博", null, null, R.drawable.share_sinaweibo);

        ShareSelectModel weixinModel = new ShareSelectModel(ShareMethod.Wechat,
                "微信好友", null, null, R.drawable.share_weixin);

        ShareSelectModel wxCircileModel = new ShareSelectModel(ShareMethod.WechatMoment,
                "微信朋友圈", null, null, R.drawable.share_weixin_friend);

        ShareSelectModel qqModel = new ShareSelectModel(ShareMethod.QQ, "QQ", null,
                null, R.drawable.share_tencentqq);

        ShareSelectModel qzoneModel = new ShareSelectModel(ShareMethod.QZone, "Qzone", null,
                null, R.drawable.share_tencentqzone);

        modelList.add(sinaModel);
        modelList.add(weixinModel);
        modelList.add(wxCircileModel);
        modelList.add(qqModel);
        modelList.add(qzoneModel);

        return getOneKeyShare(activity, modelList, shareLsn);
    }

    /**
     * 新闻页分享弹出框
     * */
    @Override
    public OneKeyShare getNewsPageOneKeyShare(Activity activity,
            OnSharedCompletedListener shareLsn) {
        // The news page list has seven entries: the five share targets, then two function entries,
        // COLLECT and FONT, that reuse the same ShareSelectModel shape with a ShareMethod value
        // and an icon.
        List<ShareSelectModel> modelList = new ArrayList<ShareSelectModel>();
        ShareSelectModel sinaModel = new ShareSelectModel(ShareMethod.SinaWeibo,
                "新浪微博", null, null, R.drawable.share_sinaweibo);

        ShareSelectModel weixinModel = new ShareSelectModel(ShareMethod.Wechat,
                "微信好友", null, null, R.drawable.share_weixin);

        ShareSelectModel wxCircileModel = new ShareSelectModel(ShareMethod.WechatMoment,
                "微信朋友圈", null, null, R.drawable.share_weixin_friend);

        ShareSelectModel qqModel = new ShareSelectModel(ShareMethod.QQ, "QQ", null,
                null, R.drawable.share_tencentqq);

        ShareSelectModel qzoneModel = new ShareSelectModel(ShareMethod.QZone, "Qzone", null,
                null, R.drawable.share_tencentqzone);

        // The collect and font labels are read from resources through the activity, so activity
        // must be non-null here just as in the resource-based lists.
        ShareSelectModel collectModel = new ShareSelectModel(ShareMethod.COLLECT,
                activity.getResources().getString(R.string.news_detail_setting_collect), null,
                null, R.drawable.func_do_collect);

        ShareSelectModel fontModel = new ShareSelectModel(ShareMethod.FONT, activity.getResources()
                .getString(R.string.news_detail_setting_font), null, null, R.drawable.func_textsize);

        modelList.add(sinaModel);
        modelList.add(weixinModel);
        modelList.add(wxCircileModel);
        modelList.add(qqModel);
        modelList.add(qzoneModel);
        modelList.add(collectModel);
        // The function entries are added after the share targets, so they come last in the list
        // handed to the panel.
        modelList.add(fontModel);

        return getOneKeyShare(activity, modelList, shareLsn);
    }

    /**
     * 网页浏览页分享弹出框
     * */
    @Override
    public OneKeyShare getWebBrowserPageOneKeyShare(Activity activity,
            OnSharedCompletedListener shareLsn) {
        // The web browser page list has the five share targets plus OPEN_URL and COPY_URL entries,
        // seven in total, with all labels except QQ and Qzone taken from resources.
        List<ShareSelectModel> modelList = new ArrayList<ShareSelectModel>();
        ShareSelectModel sinaModel = new ShareSelectModel(ShareMethod.SinaWeibo,
                activity.getResources().getString(R.string.share_sina), null, null,
                R.drawable.share_sinaweibo);
        ShareSelectModel weixinModel = new ShareSelectModel(ShareMethod.Wechat, activity
                .getResources().getString(R.string.share_wx_friend), null, null, R.drawable.share_weixin);
        ShareSelectModel wxCircileModel = new ShareSelectModel(ShareMethod.WechatMoment, activity
                .getResources().getString(R.string.share_wx_circle), null, null, R.drawable.share_weixin_friend);
        ShareSelectModel qqModel = new ShareSelectModel(ShareMethod.QQ, "QQ", null, null,
                R.drawable.share_tencentqq);
        ShareSelectModel qzoneModel = new ShareSelectModel(ShareMethod.QZone, "Qzone", null,
                null, R.drawable.share_tencentqzone);
        ShareSelectModel openUrlModel = new ShareSelectModel(ShareMethod.OPEN_URL, activity
                .getResources().getString(R.string.function_open_browser), null, null, R.drawable.func_open_browser);
        ShareSelectModel copyUrlModel = new ShareSelectModel(ShareMethod.COPY_URL, activity
                .getResources().getString(R.string.function_do_copy), null, null, R.drawable.func_copy_link);
        // The URL actions are appended after Qzone, keeping the share targets first, the same as
        // on the news page.
        modelList.add(sinaModel);
        modelList.add(weixinModel);
        modelList.add(wxCircileModel);
        modelList.add(qqModel);
        modelList.add(qzoneModel);
        modelList.add(openUrlModel);
        modelList.add(copyUrlModel);

        return getOneKeyShare(activity, modelList, shareLsn);
    }

    /**
     * 礼包页分享弹出框
     * */
    @Override
    public OneKeyShare getGiftPageOneKeyShare(Activity activity,
            OnSharedCompletedListener shareLsn) {
        // The gift page list has eight entries: the five share targets followed by ACTIVATE,
        // LAUNCH and DOWNLOAD, each with its own resource label and icon.
        List<ShareSelectModel> modelList = new ArrayList<ShareSelectModel>();
        ShareSelectModel sinaModel = new ShareSelectModel(ShareMethod.SinaWeibo,
                activity.getResources().getString(R.string.share_sina), null, null,
                R.drawable.share_sinaweibo);
        ShareSelectModel weixinModel = new ShareSelectModel(ShareMethod.Wechat, activity
                .getResources().getString(R.string.share_wx_friend), null, null, R.drawable.share_weixin);
        ShareSelectModel wxCircileModel = new ShareSelectModel(ShareMethod.WechatMoment, activity
                .getResources().getString(R.string.share_wx_circle), null, null, R.drawable.share_weixin_friend);
        ShareSelectModel qqModel = new ShareSelectModel(ShareMethod.QQ, "QQ", null, null,
                R.drawable.share_tencentqq);
        ShareSelectModel qzoneModel = new ShareSelectModel(ShareMethod.QZone, "Qzone", null,
                null, R.drawable.share_tencentqzone);
        ShareSelectModel activateModel = new ShareSelectModel(ShareMethod.ACTIVATE, activity
                .getResources().getString(R.string.news_detail_setting_activate), null, null, R.drawable.func_go_active);
        ShareSelectModel launchModel = new ShareSelectModel(ShareMethod.LAUNCH, activity
                .getResources().getString(R.string.news_detail_setting_launch), null, null, R.drawable.func_go_launch);
        ShareSelectModel downloadModel = new ShareSelectModel(ShareMethod.DOWNLOAD, activity
                .getResources().getString(R.string.news_detail_setting_download), null, null, R.drawable.func_do_download);
        modelList.add(sinaModel);
        modelList.add(weixinModel);
        modelList.add(wxCircileModel);
        modelList.add(qqModel);
        modelList.add(qzoneModel);
        // The three function entries are added in the order activate, launch, download after the
        // share targets.
        modelList.add(activateModel);
        modelList.add(launchModel);
        modelList.add(downloadModel);
        
        return getOneKeyShare(activity, modelList, shareLsn);
    }

    
    /**
     * 图辑页分享弹出框
     * */
    @Override
    public OneKeyShare getGalleryPageOneKeyShare(Activity activity,
            OnSharedCompletedListener shareLsn) {
        // The gallery page list is the same five-target list as the detail page, with resource
        // labels for Weibo and both WeChat entries.
        List<ShareSelectModel> modelList = new ArrayList<ShareSelectModel>();
        ShareSelectModel sinaModel = new ShareSelectModel(ShareMethod.SinaWeibo,
                activity.getResources().getString(R.string.share_sina), null, null,
                R.drawable.share_sinaweibo);
        ShareSelectModel weixinModel = new ShareSelectModel(ShareMethod.Wechat, activity
                .getResources().getString(R.string.share_wx_friend), null, null, R.drawable.share_weixin);
        ShareSelectModel wxCircileModel = new ShareSelectModel(ShareMethod.WechatMoment, activity
                .getResources().getString(R.string.share_wx_circle), null, null, R.drawable.share_weixin_friend);
        ShareSelectModel qqModel = new ShareSelectModel(ShareMethod.QQ, "QQ", null, null,
                R.drawable.share_tencentqq);
        ShareSelectModel qzoneModel = new ShareSelectModel(ShareMethod.QZone, "Qzone", null,
                null, R.drawable.share_tencentqzone);

        modelList.add(sinaModel);
        modelList.add(weixinModel);
        modelList.add(wxCircileModel);
        modelList.add(qqModel);
        modelList.add(qzoneModel);

        // Like the other page methods, this returns the panel and also leaves it in oneKeyShare.
        return getOneKeyShare(activity, modelList, shareLsn);
    }
    
    /**
     * 任务页分享弹出框
     * */
    @Override
    public OneKeyShare getMissionPageOneKeyShare(Activity activity,
            OnSharedCompletedListener shareLsn) {
        // The mission page list has the same five targets and literal labels as the game page, but
        // it is not sent through getOneKeyShare.
        List<ShareSelectModel> modelList = new ArrayList<ShareSelectModel>();
        ShareSelectModel sinaModel = new ShareSelectModel(ShareMethod.SinaWeibo,
                "新浪微博", null, null, R.drawable.share_sinaweibo);

        ShareSelectModel weixinModel = new ShareSelectModel(ShareMethod.Wechat,
                "微信好友", null, null, R.drawable.share_weixin);

        ShareSelectModel wxCircileModel = new ShareSelectModel(ShareMethod.WechatMoment,
                "微信朋友圈", null, null, R.drawable.share_weixin_friend);

        ShareSelectModel qqModel = new ShareSelectModel(ShareMethod.QQ, "QQ", null,
                null, R.drawable.share_tencentqq);

        ShareSelectModel qzoneModel = new ShareSelectModel(ShareMethod.QZone, "Qzone", null,
                null, R.drawable.share_tencentqzone);

        modelList.add(sinaModel);
        modelList.add(weixinModel);
        modelList.add(wxCircileModel);
        modelList.add(qqModel);
        modelList.add(qzoneModel);
        
        // Builds a MissionOneKeyShare instead of a OneKeyShareImpl. The ternary repeats
        // getOneKeyShare's null fallback, so a missing shareLsn still routes callbacks to this
        // manager, and the result still replaces the stored oneKeyShare.
        oneKeyShare = new MissionOneKeyShare(activity, modelList, shareLsn == null ? this : shareLsn);

        return oneKeyShare;
    }
    
    /**
     * 论坛页分享弹出框
     * */
    @Override
    public OneKeyShare getForumPageOneKeyShare(Activity activity,
            OnSharedCompletedListener shareLsn) {
        // The forum page list is the same five-target list with literal labels as the game, media
        // and mission pages.
        List<ShareSelectModel> modelList = new ArrayList<ShareSelectModel>();
        ShareSelectModel sinaModel = new ShareSelectModel(ShareMethod.SinaWeibo,
                "新浪微博", null, null, R.drawable.share_sinaweibo);

        ShareSelectModel weixinModel = new ShareSelectModel(ShareMethod.Wechat,
                "微信好友", null, null, R.drawable.share_weixin);

        ShareSelectModel wxCircileModel = new ShareSelectModel(ShareMethod.WechatMoment,
                "微信朋友圈", null, null, R.drawable.share_weixin_friend);

        ShareSelectModel qqModel = new ShareSelectModel(ShareMethod.QQ, "QQ", null,
                null, R.drawable.share_tencentqq);

        ShareSelectModel qzoneModel = new ShareSelectModel(ShareMethod.QZone, "Qzone", null,
                null, R.drawable.share_tencentqzone);

        modelList.add(sinaModel);
        modelList.add(weixinModel);
        modelList.add(wxCircileModel);
        modelList.add(qqModel);
        modelList.add(qzoneModel);

        // Returns a plain OneKeyShareImpl through getOneKeyShare, unlike the mission page.
        return getOneKeyShare(activity, modelList, shareLsn);
    }
}
