/*
 * Hosts the home tab screen and runs startup work. onCreate adds or reuses a HomeTabFragment,
 * routes a "type"/"param" pair or an app link from the launching intent to the matching activity,
 * starts the download-mode or update check, and registers for user added and removed events, which
 * onDestroy unregisters. Activity results, non-home back-to-main intents and back presses go to
 * the home tab first. ClearCacheManager's cleared flag is shared state: it is set to false when
 * requests start here and read in onResume to decide whether the home tab re-checks and the popup
 * queue continues. Two back presses within 800 ms release singletons and end the process.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.frame.base.common.event.CustomizePageEvent;
import app.frame.base.common.store.SessionStore;
import common.framework.app.config.AppConfigReader;
import app.frame.base.module.account.UserDataManager;
import common.framework.app.core.popup.PopupManager;
import app.frame.base.module.startup.AppInitializer;
import common.framework.app.stat.LogReporter;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.log.Logger2;
import com.sina.engine.base.net.option.HttpRequestConfig;
import com.sina.sina973.R;
import com.sina.sina973.activity.AlbumDetailActivity;
import com.sina.sina973.activity.AlbumDetailAppLinkActivity;
import com.sina.sina973.activity.GameDetailActivity;
import com.sina.sina973.activity.GameDetailAppLinkActivity;
import com.sina.sina973.activity.GestureVerifyActivity;
import com.sina.sina973.activity.LaxingActivity;
import com.sina.sina973.activity.MaoZhuaForumDetailActivity;
import com.sina.sina973.activity.MaoZhuaTopDetailAppLinkActivity;
import com.sina.sina973.activity.MyMessageActivity;
import com.sina.sina973.activity.PromoteGameListActivity;
import com.sina.sina973.activity.ReplyCommentActivity;
import com.sina.sina973.activity.TaskExperGameActivity;
import com.sina.sina973.bussiness.ad.AdActionRouter;
import com.sina.sina973.bussiness.downloader.DownloadManager;
import com.sina.sina973.bussiness.downloader.DownloadManager2;
import com.sina.sina973.bussiness.update.UpdateGameRequestManager;
import com.sina.sina973.bussiness.usrTask.DownloadLaunchManager;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sina973.bussiness.web.CommonWebActivity;
import com.sina.sina973.constant.AnalyticsEventKeys;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.request.process.ClearCacheManager;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.RPreminderRequestModel;
import com.sina.sina973.returnmodel.RPreminderReturnModel;
import com.sina.sina973.returnmodel.SwitchConfigModel;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserListener;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.PreferenceUtils;
import com.sina.sina973.utils.UsageStatsUploadTask;
import com.sina.sinagame.share.platforms.PlatformType;

import org.greenrobot.eventbus.EventBus;

public class MainFragment extends BaseFragment2 implements UserListener, UserAddedListener {
    private HomeTabFragment homeFragment;
    private long lastBackTime;// 上次点击返回键事件

    /**
     * True from onCreate until the first onResume, which it makes return early.
     */
    private boolean skipFirstResume;

    /**
     * Starts an app-link activity only when the intent has URI data and a non-empty "absid" extra;
     * the id passed on is read from the URI's absid query parameter, not from the extra. A "/Home"
     * path returns without launching, and an empty path skips the launch. Example:
     * /GameDetail?absid=42 opens GameDetailAppLinkActivity with absid "42" and copies
     * launchDownload, which is false when absent.
     */
    private void handleAppLink(Intent intent) {
        Log.e("applinkLogic", "Mainfragment ->appLinkLogic-> id is "
                + intent.getStringExtra("absid"));
        if (intent != null && intent.getData() != null
                && !TextUtils.isEmpty(intent.getStringExtra("absid"))) {
            Uri uri = intent.getData();
            String path = uri.getPath();
            Log.e("applinkLogic", "Mainfragment ->appLinkLogic-> uri is " + uri);
            Intent newIntent = new Intent();
            if (!TextUtils.isEmpty(path)) {
                if ("/AlbumDetail".equals(path)) {
                    String absId = uri.getQueryParameter("absid");
                    newIntent.setClass(getActivity(), AlbumDetailAppLinkActivity.class);
                    newIntent.putExtra("absid", absId);
                } else if ("/GameDetail".equals(path)) {
                    String absId = uri.getQueryParameter("absid");
                    newIntent.setClass(getActivity(), GameDetailAppLinkActivity.class);
                    newIntent.putExtra("absid", absId);
                    newIntent.putExtra("launchDownload", intent.getBooleanExtra("launchDownload", false));
                } else if ("/TopicDetail".equals(path)) {
                    String absId = uri.getQueryParameter("absid");
                    newIntent.setClass(getActivity(), MaoZhuaTopDetailAppLinkActivity.class);
                    newIntent.putExtra("absid", absId);
                } else if ("/Home".equals(path)) {
                    Log.e("applinkLogic", "Mainfragment -> AppLink.TO_HOME->uri is " + uri);
                    return;
                }
                // SINGLE_TOP together with CLEAR_TOP reuses an existing instance of the target and
                // closes the activities above it, so no second copy is stacked.
                newIntent.setAction("app_link");
                newIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(newIntent);
            }
        }
    }

    /**
     * Releases the download, update, app context, session, user task and launch singletons, and
     * clears homeFragment and lastBackTime, before the activity finishes and the process exits.
     */
    private void resetAppState() {
        homeFragment =  null;
        lastBackTime = 0;
        DownloadManager2.getInstance().release();
        DownloadManager.getInstance().release();
        UpdateGameRequestManager.getInstance().release();
        AppContextHolder.getInstance().release();
        SessionStore.getInstance().clear();
        UsrTaskManager.getInstance().destroyManager();
        DownloadLaunchManager.getInstance().release();
    }

    /**
     * Requests reminder data for the current user with their deadline, gtoken and guid, as a
     * cached GET with no encryption or decryption; the response is parsed into one
     * RPreminderReturnModel and handed to RedPacketTaskListener.
     */
    private void requestReminder() {
        final String url = ApiConstants.maozhuarV3ApiUrl;
        String path = ApiConstants.notOpenEventPath;
        // Marks the cache as not cleared; onResume reads this flag.
        ClearCacheManager.setCleared(false);
        RPreminderRequestModel rPreminderRequestModel = new RPreminderRequestModel(url, path);
        rPreminderRequestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        rPreminderRequestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        rPreminderRequestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
        httpRequestConfig.setHttpType(HttpTypeEnum.get);
        httpRequestConfig.setCacheEnabled(true);
        httpRequestConfig.setEncryptEnabled(false);
        httpRequestConfig.setDecryptEnabled(false);
        httpRequestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        httpRequestConfig.setReturnModelClass(RPreminderReturnModel.class);

        RequestDispatcher.dispatchRequest(true,
                1, rPreminderRequestModel, httpRequestConfig, new RedPacketTaskListener(this), null);
    }

    /**
     * Returns true when this press is within 800 ms of the last recorded one; otherwise it records
     * the current time and returns false. Example: with lastBackTime at 10000, a press at 10500
     * gives 500 ≤ 800, so the result is true; a press at 11000 gives 1000 > 800, so the result is
     * false and lastBackTime becomes 11000.
     */
    private boolean isBackTooFast() {
        if ((System.currentTimeMillis() - lastBackTime) > 800) {
            lastBackTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }

    /**
     * Parses the switch config from the cached app config. A download_button of 1 outside the
     * Google channel shows popup 0; any other case runs the game update check instead.
     */
    private void checkDownloadMode() {
        SwitchConfigModel mDownloadMode = AppConfigReader.parseSwitchConfig(AppContextHolder.getInstance().getConfigData());
        ClearCacheManager.setCleared(false);
        if (mDownloadMode.getDownload_button() == 1 && !ConfigurationManager.getInstance().isGoogleChannel()) {
            PopupManager.getInstance().show(0);
        } else {
            UpdateGameRequestManager.getInstance().checkUpdate(getActivity());
        }
    }

    /**
     * With backmain "home", it selects the home tab and, when customize equals "customize"
     * ignoring case, also posts CustomizePageEvent; if homeFragment is null, nothing happens. Any
     * other backmain value, including none, passes the whole intent to the home tab.
     */
    @Override
    public void handleBackToMain(Intent intent) {
        // back main的逻辑在这里处理，只处理back to main的事情
        // 处理首页跳回首页
        String backmain = intent.getStringExtra("backmain");
        String customizeKey = intent.getStringExtra("customize");

        if ("home".equals(backmain)) {
            if (homeFragment != null) {
                homeFragment.selectTab(R.id.rbtnHome, false);

                if (customizeKey != null && customizeKey.equalsIgnoreCase("customize")) {
                    // 需要定制化界面
                    EventBus.getDefault().post(new CustomizePageEvent());
                }
            }
        } else {
            homeFragment.handleIntent(intent);
        }
    }

    /**
     * Passes each result on to the home tab, when there is one, after the base class has handled
     * it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger2.debug(MainFragment.class.getSimpleName(), "requestCode: " + requestCode + " resultCode: " + resultCode);
        super.onActivityResult(requestCode, resultCode, intent);
        if (homeFragment != null) {
            homeFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both flags are set before super.onCreate, so they are already in place while the base
        // setup runs.
        useDefaultSetup = false;
        skipFirstResume = true;

        super.onCreate(savedInstanceState);

        // 建立主页
        addHomeFragment();

        // 处理intent携带的信息，进行跳转
        String type = getActivity().getIntent().getStringExtra("type");
        String param = getActivity().getIntent().getStringExtra("param");

        // A null type skips this routing. A branch may leave intent null (login still pending,
        // empty config URL, com_default), and then nothing is started. Types not listed here go to
        // AdActionRouter with the same type and param.
        if (type != null) {
            FragmentActivity context = getActivity();
            Intent intent = null;
            if (type.equals("reply") || type.equals("attention") || type.equals("notice") || type.equals("position")) {// 个人消息的跳转
                intent = new Intent(getActivity(), MyMessageActivity.class);
                intent.putExtra("type", type);
            } else if (type.equals("reward_review_success")) {// 悬赏任务结果的跳转
                // Without a login, the point exchange page opens only through
                // PointExchangeRunnable after login; with a login, it opens only when the
                // configured URL is non-empty.
                if (!UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().doLogin(context, new PointExchangeRunnable(this, context));
                } else {
                    String url = ConfigurationManager.getInstance().getCurrentConfig().getMPointExchangeDetailUrl();
                    if (!TextUtils.isEmpty(url)) {
                        intent = new Intent(context, CommonWebActivity.class);
                        intent.putExtra("url", url);
                    }
                }
            } else if (type.equals("reward_review_fail")) {
                intent = new Intent(context, TaskExperGameActivity.class);
            } else if (type.equals("com_game")) {
                intent = new Intent(context, GameDetailActivity.class);
                intent.putExtra("gameId", param);
            } else if (type.equals("com_collection")) {
                intent = new Intent(context, AlbumDetailActivity.class);
                intent.putExtra("albumId", param);
            } else if (type.equals("com_topic")) {
                intent = new Intent(context, MaoZhuaForumDetailActivity.class);
                intent.putExtra("topicId", param);
            } else if (type.equals("com_reply")) {
                intent = new Intent(context, ReplyCommentActivity.class);
                intent.putExtra("commentid", param);
            } else if (type.equals("com_web")) {
                intent = new Intent(context, CommonWebActivity.class);
                intent.putExtra("url", param);
            } else if (type.equals("com_default")) {
                // 仅启动客户端，暂时没有什么都不做
            } else if (type.equals("com_finish_redpacket")) {
                // Tab index 0 of the income detail page; withdraw_apply_review below uses index 1.
                String url = ConfigurationManager.getInstance().getCurrentConfig().getIncomeDetailUrlWithTabIndex(0);
                intent = new Intent(context, CommonWebActivity.class);
                intent.putExtra("url", url);
            } else if (type.equals("com_join_redpacket") || type.equals("com_online_sharegame")) {
                intent = new Intent(context, PromoteGameListActivity.class);
            } else if (type.equals("com_sharing_settle") || type.equals("com_get_sharing")) {
                String url = ConfigurationManager.getInstance().getCurrentConfig().getPromotIncomeDailyUrlWithOrderId(param);
                intent = new Intent(context, CommonWebActivity.class);
                intent.putExtra("url", url);
            } else if (type.equals("invite_user")) {
                String url = ConfigurationManager.getInstance().getCurrentConfig().getIncomeDetailUrlWithTabIndex(0);
                intent = new Intent(context, CommonWebActivity.class);
                intent.putExtra("url", url);
            } else if (type.equals("join_inviteUser_activity")){
                intent = new Intent(context, LaxingActivity.class);
                LogReporter.reportEvent(getActivity(), AnalyticsEventKeys.readInviteViewKey, AnalyticsEventKeys.inviteViewFromPushKey, null);
            } else if (type.equals("withdraw_info_review")){
                intent = new Intent(getActivity(), GestureVerifyActivity.class);
                intent.putExtra("to", 2001);
            } else if (type.equals("withdraw_apply_review")){
                String url = ConfigurationManager.getInstance().getCurrentConfig().getIncomeDetailUrlWithTabIndex(1);
                intent = new Intent(context, CommonWebActivity.class);
                intent.putExtra("url", url);
            } else {
                AdActionRouter.openAdTarget(type, param, getActivity());
            }

            if (intent != null) {
                getActivity().startActivity(intent);
            }
        }

        // 处理applink的跳转
        handleAppLink(getActivity().getIntent());

        // The listeners registered after this step are removed again in onDestroy.
        checkDownloadMode();
        AppInitializer.init();
        RunningEnvironment.getInstance().addUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().addUIListener(UserListener.class, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // When the view already exists, the existing mView is returned and no second copy is
        // inflated.
        if (!needCreateView()) {
            return mView;
        }

        mView = inflater.inflate(R.layout.fragment_main, container, false);

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RunningEnvironment.getInstance().removeUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserListener.class, this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume follows onCreate directly and is skipped; only later resumes check
        // whether the cache was cleared.
        if (skipFirstResume) {
            skipFirstResume = false;
            return;
        }

        if (homeFragment != null && ClearCacheManager.isCleared()) {

            // Pending home requests are cancelled first. When postDelayedCheck(350, true) returns
            // false, the popup queue is re-enabled and the next popup is shown.
            homeFragment.cancelPendingRequest();

            if (!homeFragment.postDelayedCheck(350, true)) {
                PopupManager.getInstance().setEnabled(true);
                PopupManager.getInstance().showNext();
            }
        }
    }

    /**
     * Each added user triggers a usage stats upload and a reminder request for that user.
     */
    @Override
    public void onUserAdded(String id, PlatformType platform, UserItem defaultUser) {
        // 用户启动后收集数据做上传使用
        new UsageStatsUploadTask().execute();
        requestReminder();
    }

    /**
     * On user removal, the data held by UserDataManager is cleared.
     */
    @Override
    public void onUserRemoved(UserItem user) {
        // 用户退出处理
        UserDataManager.getInstance().clearUserData();
    }

    /**
     * Reuses a HomeTabFragment already in main_container, such as one restored by the child
     * fragment manager, so no duplicate is added. Otherwise it adds a new one with
     * commitAllowingStateLoss, which does not throw when state was already saved.
     */
    public void addHomeFragment() {
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.main_container);
        if (existing instanceof HomeTabFragment) {
            homeFragment = (HomeTabFragment) existing;
            return;
        }
        homeFragment = new HomeTabFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.main_container, homeFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns true for every back key: when the recommend page consumed it, when the app exits, or
     * when a toast asks for a second press. Other keys return false and are left to the caller.
     */
    public boolean onBackKeyPressed(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 把行为转发给Home
            if (homeFragment.getRecommendFragment() != null && homeFragment.getRecommendFragment().onBackKeyPressed(keyCode, event)) {
                return true;
            }

            if (isBackTooFast()) {
                // 释放app的资源
                resetAppState();
                // isMainAlive is saved as false before finish and System.exit.
                PreferenceUtils.saveValue(getActivity(), "isMainAlive", "isMainAlive",
                        Boolean.valueOf(false));
                getActivity().finish();
                System.exit(0);
            } else {
                Toast.makeText(getActivity(), R.string.pressBackMsg, Toast.LENGTH_SHORT).show();
            }

            return true;
        }

        return false;
    }
}
