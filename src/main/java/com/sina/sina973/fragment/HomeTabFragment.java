/*
 * Hosts the app's bottom tab bar and the child fragments behind it: a home list (a recommend list,
 * or a feed when the switch config's download_button is 0), find, video stream, community and
 * "me". Tabs switch by showing one child and hiding the rest in a single child-fragment
 * transaction, and the header and tab bars are restyled to match. The fragment registers with
 * EventBus in onCreate and unregisters in onDestroy, so its subscribers handle game-detail, pay
 * and foot show/hide events for its whole lifetime. Intents and app links pick a tab from their
 * extras, and the video fragment calls back here for playback and loading-animation changes. A tab
 * change can also schedule a once-per-day usage-stats tip, whose outcome onResume reports when the
 * user comes back.
 */
package com.sina.sina973.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import common.framework.app.config.AppConfigReader;
import core.framework.app.event.model.ExchangeGameEvent;
import core.framework.app.event.model.HideFootEvent;
import core.framework.app.event.model.PayFinishEvent;
import app.event.pay.PayResultEvent;
import core.framework.app.event.model.PayStateEvent;
import core.framework.app.event.model.RefreshEvent;
import core.framework.app.event.model.ShowFootEvent;
import common.framework.app.event.model.SpecialVideoEvent;
import app.pay.dispatch.PayDispatcher;
import common.framework.app.core.popup.PopupManager;
import core.framework.app.module.resume.ResumeHandler;
import common.framework.app.stat.LogReporter;

import com.airbnb.lottie.LottieAnimationView;
import com.android.overlay.RunningEnvironment;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.sina.engine.base.context.AppContextHolder;
import com.sina.engine.base.log.Logger2;
import com.sina.sina973.R;
import com.sina.sina973.bussiness.hideorshow.HideShowAction;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sina973.bussiness.usrTask.DownloadLaunchManager;
import com.sina.sina973.bussiness.video.PlaybackStateListener;
import com.sina.sina973.bussiness.video.PlaybackListener;
import com.sina.sina973.constant.AnalyticsEventKeys;
import com.sina.sina973.constant.PageSourceKeys;
import com.sina.sina973.cookiemanager.AccountCookieManager;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.request.process.ClearCacheManager;
import com.sina.sina973.returnmodel.GameDetailModel;
import com.sina.sina973.returnmodel.SwitchConfigModel;
import com.sina.sina973.sharesdk.AccountInfoManager;
import com.sina.sina973.sharesdk.SyncReason;
import com.sina.sina973.utils.AppLaunchUtils;
import com.sina.sina973.utils.AppUtils;
import com.sina.sina973.utils.ChannelUtils;
import com.sina.sina973.utils.DateTimeUtils;
import com.sina.sina973.utils.DeviceUtils;
import com.sina.sina973.utils.ImageUtils;
import com.sina.sina973.utils.PreferenceUtils;
import com.sina.sina973.utils.UsageStatsUploadTask;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页容器
 */
public class HomeTabFragment extends BaseFragment2 implements View.OnClickListener, PlaybackStateListener, PlaybackListener {

    /**
     * Bottom tab icons bound in initViews; findIcon is the view with id tab_video_v2 and videoIcon
     * the one with tab_vedio_look_v2, and every click, icon and selectTab branch keys on these ids
     * rather than on the field names.
     */
    private ImageView homeIcon, findIcon, forumIcon, mineIcon, videoIcon;

    /**
     * Read in onCreate, before onCreateView, because initViews, initFragments, initDefaultTab and
     * selectTab all branch on getDownload_button() == 0.
     */
    private SwitchConfigModel switchConfig;
    //首页Fragment
    private MvpRecommendListFragment homeFragment;
    /**
     * Created only when download_button is 0; otherwise it stays null, which hideFragment and
     * onActivityResult tolerate.
     */
    private WonderfulCollectionFragment homeFeedFragment;
    //发现Fragment
    private HomeFragment findFragment;
    // 看点视频
    private VideoStreamFragment videoFragment;
    //论坛Fragment
    private CommunityFragment forumFragment;
    //我Fragment
    private MoreFragment mineFragment;
    /**
     * tab_foot2 container, whose background selectTab sets to white and onPlayStart makes
     * transparent.
     */
    private View headerView;
    /**
     * Normal tab bar; exactly one of this and videoTabBar is made visible by selectTab (normal) or
     * onPlayStart (video).
     */
    private View normalTabBar;
    private View videoTabBar;

    /**
     * Built in initViews around the touch-eating overlay view; drives the foot show and hide
     * animations for onShowFoot and onHideFoot.
     */
    private HideShowAction hideShowAction;
    /**
     * Static, so shared by every instance; onHideFoot only runs the hide animation while this is
     * false.
     */
    private static boolean footHidden;
    /**
     * View id of the current tab, static so getSelectedTabName can read it without an instance;
     * set to tab_home2 by initDefaultTab and overwritten by each selectTab call.
     */
    public static int selectedTab;

    /**
     * Lifecycle listener handed to AppLaunchUtils; the null checks in register and unregister keep
     * it added at most once.
     */
    private AppLaunchUtils.AppLifecycleListener networkCallback;
    /**
     * Built lazily by initLoadingAnimator on the first startLoading call.
     */
    private ObjectAnimator loadingAnimator;
    /**
     * The fragment_home_shadow view, which swallows all touches; it is also the target the loading
     * animator runs against.
     */
    private View overlayView;
    /**
     * updateLoadingView and onPause do nothing while this or loadingContainer is null.
     */
    private LottieAnimationView loadingView;
    private View loadingContainer;

    /**
     * Main-thread EventBus handler; opens the game detail page only for a model with a non-empty
     * abs id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void go2GameDetail(GameDetailModel model) {
        if (model != null && !TextUtils.isEmpty(model.getAbsId())) {
            GameDetailFragment.openGameDetail(getActivity(), model.getAbsId(), true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscribers below also receive
        // events while the view is destroyed.
        EventBus.getDefault().register(this);
        switchConfig = AppConfigReader.readSwitchConfig(AppContextHolder.getInstance().getContext());
        registerNetworkCallback();
        // Starts loading download-launch data as soon as the fragment is created, before any view
        // exists.
        DownloadLaunchManager.getInstance().loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // When the base class keeps the earlier view, it is returned as is, so child fragments,
        // permission checks and app-link handling run once per inflation.
        if (!needInflateView()) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_hometab, container, false);
        // Must run before initFragments: initDefaultTab calls updateTabIcons, which dereferences
        // the icons bound here.
        initViews(mView);

        initFragments();
        checkPhoneState();
        checkAppLink();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handled by this fragment's own onShowFoot, so the tab bar is shown on every resume
        // unless the event asks to keep it hidden.
        EventBus.getDefault().post(new ShowFootEvent());
        AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.ALL);

        updateLoadingView();
        ResumeHandler.getInstance().onResume();

        // pendingReport is set when the usage-stats tip was shown; on return, granted permission
        // starts recording and upload and clears the flag, while a refusal is reported and the
        // flag stays, so the next resume checks again.
        if (pendingReport) {
            Map<String, String> installation = new HashMap<String, String>();
            installation.put("location", "首页");
            if (AppUtils.hasUsageStatsPermission()) {
                AppUtils.setRecordGameTime(true);
                new UsageStatsUploadTask().execute();
                pendingReport = false;
                LogReporter.reportEvent(getContext(), AnalyticsEventKeys.installRunPermissionConfirmKey, AnalyticsEventKeys.installRunPermissionConfirmSuccessKey, installation);
            } else {
                LogReporter.reportEvent(getContext(), AnalyticsEventKeys.installRunPermissionConfirmKey, AnalyticsEventKeys.installRunPermissionConfirmFailKey, installation);
            }
        }

        // Reports a page view for the first added, visible child in this order; relies on
        // initFragments having created all five, and when the feed fragment is the visible home
        // tab none of these branches match.
        if (homeFragment.isAdded() && !homeFragment.isHidden()) {
            LogReporter.reportPage(getContext(), PageSourceKeys.homeTabKey, PageSourceKeys.fromSwitchKey, null);
        } else if (findFragment.isAdded() && !findFragment.isHidden()) {
            LogReporter.reportPage(getContext(), PageSourceKeys.findTabKey, null, null);
        } else if (forumFragment.isAdded() && !forumFragment.isHidden()) {
            LogReporter.reportPage(getContext(), PageSourceKeys.forumTabKey, null, null);
        } else if (mineFragment.isAdded() && !mineFragment.isHidden()) {
            LogReporter.reportPage(getContext(), PageSourceKeys.meTabKey, null, null);
        } else if (videoFragment.isAdded() && !videoFragment.isHidden()) {
            LogReporter.reportPage(getContext(), PageSourceKeys.recvideoTabKey, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the Lottie animation and shows the container, the same state updateLoadingView
        // sets once all user tasks are finished.
        if (loadingView != null) {
            loadingView.cancelAnimation();
            loadingContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate; without it EventBus would keep delivering to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        unregisterNetworkCallback();
    }

    /**
     * Creates every child up front, but initDefaultTab adds only the home one; the others are
     * added on first selection in selectTab.
     */
    private void initFragments() {
        FragmentTransaction transation = getChildFragmentManager().beginTransaction();
        homeFragment = new MvpRecommendListFragment();
        findFragment = new HomeFragment();
        forumFragment = new CommunityFragment();
        mineFragment = new MoreFragment();
        videoFragment = new VideoStreamFragment();
        // This fragment becomes the video child's playback and list-state listener, so
        // onPlayStart, onPlayStop and the loading overrides below are driven by it.
        videoFragment.setPlaybackListener(this);
        videoFragment.setListStateListener(this);
        if (switchConfig.getDownload_button() == 0) {
            homeFeedFragment = new WonderfulCollectionFragment();
        }
        initDefaultTab(transation);
    }

    /**
     * Handles only links whose path is exactly "/Home". A link without the "index" extra opens no
     * tab, since openTabFromIndex switches on it.
     */
    private void checkAppLink() {
        // Reads the hosting activity's launch intent, so the same link is checked again whenever
        // the view is inflated anew.
        Intent data = getActivity().getIntent();
        Uri uri = data.getData();
        Log.e("applinkLogic", "uri is " + uri);
        if (uri == null)
            return;
        String path = uri.getPath();
        if (path == null)
            return;

        // Exact, case-sensitive path match; for example "/home" or "/Home/" is ignored.
        if ("/Home".equals(path)) {
            String idx = data.getStringExtra("index");
            String abid = data.getStringExtra("absid");
            if (idx != null) {
                openTabFromIndex(idx, abid);
            }
        }
    }


    /**
     * Uses an ObjectAnimator on a "custom" property from 0 to 1 over 800 ms purely as a clock:
     * updates count frames, and start and end toggle loadingAnimView.
     */
    private void initLoadingAnimator() {
        loadingAnimator = ObjectAnimator.ofFloat(overlayView, "custom", 0f, 1f).setDuration(800l);
        loadingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Counts updates since the last start; stopLoadingPending treats a count above
                // zero as proof that a frame has run.
                loadingFrames++;
            }
        });

        loadingAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                loadingAnimView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Also fires after cancel() and after a finite repeat count runs out, which is how
                // hideLoading2 and stopLoadingPending get the view hidden.
                loadingAnimView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Repeats until cancelled or until stopLoadingPending lowers the repeat count to 0.
        loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }


    /**
     * The loading_ic view, bound in initViews; the animator listener, startLoading and
     * hideLoading2 toggle its visibility.
     */
    View loadingAnimView;

    private void updateLoadingView() {
        if (loadingView == null)
            return;
        if (loadingContainer == null)
            return;
        // Unfinished tasks play the Lottie view and hide the container; once all are finished the
        // roles swap.
        if (UsrTaskManager.getInstance().areAllTasksFinished()) {
            loadingView.setVisibility(View.GONE);
            loadingView.cancelAnimation();
            loadingContainer.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.playAnimation();
            loadingContainer.setVisibility(View.GONE);
        }
    }

    private void registerNetworkCallback() {
        // Guarded so repeated calls add only one listener.
        if (networkCallback == null) {
            networkCallback = new HomeTabLifecycleListener(this);
            AppLaunchUtils.addListener(networkCallback);
        }
    }

    private void unregisterNetworkCallback() {
        if (networkCallback != null) {
            AppLaunchUtils.removeListener(networkCallback);
            // Cleared so a later registerNetworkCallback call would add a fresh listener.
            networkCallback = null;
        }
    }

    /**
     * 重置底部所有tab图标，并高亮选中的tab
     */
    public void updateTabIcons(int checkedId) {
        // Clears backgrounds and resets every icon to its normal drawable first, so the previous
        // highlight and any white tint from onPlayStart are replaced.
        homeIcon.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
        findIcon.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
        forumIcon.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
        mineIcon.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
        videoIcon.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
        Drawable drawableHome = getTabDrawable(R.drawable.ic_home);
        homeIcon.setImageDrawable(drawableHome);

        Drawable drawableFind = getTabDrawable(R.drawable.ic_video);
        findIcon.setImageDrawable(drawableFind);

        Drawable drawableVideo = getTabDrawable(R.drawable.ic_look);
        videoIcon.setImageDrawable(drawableVideo);

        Drawable drawableForum = getTabDrawable(R.drawable.ic_exchange_login);
        forumIcon.setImageDrawable(drawableForum);

        Drawable drawableMine = getTabDrawable(R.drawable.ic_me);
        mineIcon.setImageDrawable(drawableMine);

        // Then swaps in the "on" drawable for the matching id; for example tab_video_v2 gives
        // findIcon ic_video_on, and an unknown id leaves all icons normal.
        if (R.id.tab_home2 == checkedId) {
            Drawable drawable = getTabDrawable(R.drawable.ic_home_on);
            homeIcon.setImageDrawable(drawable);
        } else if (R.id.tab_video_v2 == checkedId) {
            Drawable drawable = getTabDrawable(R.drawable.ic_video_on);
            findIcon.setImageDrawable(drawable);
        } else if (R.id.tab_vedio_look_v2 == checkedId) {
            Drawable drawable = getTabDrawable(R.drawable.ic_look_on);
            videoIcon.setImageDrawable(drawable);
        } else if (R.id.tab_forum_v2 == checkedId) {
            Drawable drawable = getTabDrawable(R.drawable.ic_exchange_login_on);
            forumIcon.setImageDrawable(drawable);
        } else if (R.id.tab_mine_v2 == checkedId) {
            Drawable drawable = getTabDrawable(R.drawable.ic_me_on);
            mineIcon.setImageDrawable(drawable);
        }
    }

    private Drawable getTabDrawable(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // Gives the drawable bounds of its minimum width and height before it is returned.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * 上报各tab点击事件
     */
    private void logTabClick(int checkedId) {

        // Uses the same page keys as onResume, so a tab shown by a click and one shown on resume
        // are reported alike.
        if (R.id.tab_home2 == checkedId) {
            LogReporter.reportPage(getContext(), PageSourceKeys.homeTabKey, PageSourceKeys.fromSwitchKey, null);
        } else if (R.id.tab_vedio_look_v2 == checkedId) {
            LogReporter.reportPage(getContext(), PageSourceKeys.recvideoTabKey, null, null);
        } else if (R.id.tab_video_v2 == checkedId) {
            LogReporter.reportPage(getContext(), PageSourceKeys.findTabKey, null, null);
        } else if (R.id.tab_forum_v2 == checkedId) {
            LogReporter.reportPage(getContext(), PageSourceKeys.forumTabKey, null, null);
        } else if (R.id.tab_mine_v2 == checkedId) {
            LogReporter.reportPage(getContext(), PageSourceKeys.meTabKey, null, null);
        }
    }


    /**
     * 获取当前选择的tab
     */
    public static String getSelectedTabName() {
        String tabName = "home";
        // The case labels need R.id values to be compile-time constants; tab_vedio_look_v2 and any
        // other id fall through to the default "home".
        switch (selectedTab) {
            // 首页
            case R.id.tab_home2:
                tabName = "home";
                break;
            // 发现
            case R.id.tab_video_v2:
                tabName = "find";
                break;
            // 论坛
            case R.id.tab_forum_v2:
                tabName = "forum";
                break;
            // 我的
            case R.id.tab_mine_v2:
                tabName = "usercenter";
                break;
        }
        return tabName;
    }

    public void initViews(View view) {
        homeIcon = (ImageView) view.findViewById(R.id.tab_home2);
        homeIcon.setOnClickListener(this);
        findIcon = (ImageView) view.findViewById(R.id.tab_video_v2);
        findIcon.setOnClickListener(this);
        videoIcon = (ImageView) view.findViewById(R.id.tab_vedio_look_v2);
        videoIcon.setOnClickListener(this);
        forumIcon = (ImageView) view.findViewById(R.id.tab_forum_v2);
        forumIcon.setOnClickListener(this);
        mineIcon = (ImageView) view.findViewById(R.id.tab_mine_v2);

        // Looked up through mView, which onCreateView assigns before calling initViews(mView), so
        // it is the same view as the parameter.
        loadingAnimView = mView.findViewById(R.id.loading_ic);

        headerView = mView.findViewById(R.id.tab_foot2);
        normalTabBar = mView.findViewById(R.id.tab_bar2);
        videoTabBar = mView.findViewById(R.id.tab_bar_video);

        mineIcon.setOnClickListener(this);
        // Consumes every touch, so while this overlay is visible nothing beneath it receives taps;
        // overlayView below is this same view.
        View touchInterceptor = view.findViewById(R.id.fragment_home_shadow);
        touchInterceptor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // With download_button 0 the video-look and find tab layouts are hidden, leaving home,
        // forum and me.
        if (switchConfig.getDownload_button() == 0) {
            ViewGroup tabRecommend = (ViewGroup) view.findViewById(R.id.tab_vedio_look_layout);
            ViewGroup tabFind = (ViewGroup) view.findViewById(R.id.tab_video_layout);
            tabRecommend.setVisibility(View.GONE);
            tabFind.setVisibility(View.GONE);
        }

        overlayView = view.findViewById(R.id.fragment_home_shadow);
        hideShowAction = new HideShowAction(null, overlayView);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.debug(HomeTabFragment.class.getSimpleName(), "requestCode: " + requestCode + " resultCode: " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // At most one child gets the result: the first non-null, added, not hidden one in this order.
        if (homeFragment != null && homeFragment.isAdded() && !homeFragment.isHidden()) {
            // videoFragment is not in this chain, so it never gets a result forwarded from here.
            homeFragment.onActivityResult(requestCode, resultCode, data);
        } else if (homeFeedFragment != null && homeFeedFragment.isAdded() && !homeFeedFragment.isHidden()) {
            homeFeedFragment.onActivityResult(requestCode, resultCode, data);
        } else if (findFragment != null && findFragment.isAdded() && !findFragment.isHidden()) {
            findFragment.onActivityResult(requestCode, resultCode, data);
        } else if (forumFragment != null && forumFragment.isAdded() && !forumFragment.isHidden()) {
            forumFragment.onActivityResult(requestCode, resultCode, data);
        } else if (mineFragment != null && mineFragment.isAdded() && !mineFragment.isHidden()) {
            mineFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {

        // Drops taps that arrive while the 50 ms lock from the previous tap is active.
        if (clickLocked) {
            return;
        }
        clickLocked = true;

        int id = v.getId();
        // Taken before selectTab overwrites selectedTab; true only when the tap moves to a
        // different tab.
        boolean canHide = id != selectedTab;

        AccountCookieManager.getInstance().onBecameForeground();
        // forceRefresh is true, so a second tap on the visible video tab scrolls it to the top;
        // needRefresh is false.
        selectTab(id, false, true);
        logTabClick(id);
        // Only on a real tab change with the cache manager enabled: pending delayed work is
        // cancelled, and because postDelayedCheck gets true it returns false at once, so the popup
        // manager always shows here.
        if (ClearCacheManager.isEnabled() && canHide) {
            cancelPendingRequest();
            if (!postDelayedCheck(350, true)) {
                PopupManager.getInstance().show();
            }
        }
        // 短时间内屏蔽重复点击
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, 50l);

    }

    /**
     * Touched only on the main thread, by onClick and the main-looper runnable it posts.
     */
    boolean clickLocked = false;

    private void initDefaultTab(FragmentTransaction transaction) {
        // Set before updateTabIcons so the home icon starts highlighted and getSelectedTabName
        // returns "home".
        selectedTab = R.id.tab_home2; //默认显示首页
        if (switchConfig.getDownload_button() == 0) {
            transaction.add(R.id.fragment_home_content, homeFeedFragment);
        } else {
            transaction.add(R.id.fragment_home_content, homeFragment);
        }
        // commitAllowingStateLoss does not throw if state was already saved, but the transaction
        // can then be lost on restore.
        transaction.commitAllowingStateLoss();
        updateTabIcons(selectedTab);
    }

    public void selectTab(int checkId, boolean needRefresh) {
        // Delegates with forceRefresh false, so an already visible video tab is not scrolled.
        selectTab(checkId, needRefresh, false);
    }

    /**
     * Builds one transaction that lazily creates and adds the target child, shows it and hides
     * every other added child; hideFragment skips null and not-added ones.
     */
    public void selectTab(int checkId, boolean needRefresh, boolean forceRefresh) {
        selectedTab = checkId;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        String logPage = "";
        boolean changeHeader = true;
        String tag = "tag_home";
        if (R.id.tab_home2 == checkId) {
            if (switchConfig.getDownload_button() == 0) {
                if (homeFeedFragment == null) {
                    homeFeedFragment = new WonderfulCollectionFragment();
                }
                if (!homeFeedFragment.isAdded()) {
                    transaction.add(R.id.fragment_home_content, homeFeedFragment);
                }
                // isHidden still reflects the state before this transaction, so only a home
                // fragment that is already visible is scrolled to top, and, with needRefresh,
                // refreshed.
                if (!homeFeedFragment.isHidden()) {
                    homeFeedFragment.scrollToTop();
                }
                transaction.show(homeFeedFragment);
            } else {
                if (homeFragment == null) {
                    homeFragment = new MvpRecommendListFragment();
                }
                if (!homeFragment.isAdded()) {
                    transaction.add(R.id.fragment_home_content, homeFragment);
                }
                if (!homeFragment.isHidden()) {
                    homeFragment.scrollToTop();
                    if (needRefresh) {
                        homeFragment.refreshOnCommentAlbum();//首页重复点击刷新
                    }
                }
                transaction.show(homeFragment);
            }
            hideFragment(findFragment, transaction);
            hideFragment(forumFragment, transaction);
            hideFragment(mineFragment, transaction);
            hideFragment(videoFragment, transaction);
            logPage = AnalyticsEventKeys.startAppKey;

        } else if (R.id.tab_vedio_look_v2 == checkId) {
            if (videoFragment == null) {
                videoFragment = new VideoStreamFragment();
                videoFragment.setPlaybackListener(this);
            }
            if (!videoFragment.isAdded()) {
                transaction.add(R.id.fragment_home_content, videoFragment);
            }
            // Re-selecting the visible video tab keeps changeHeader false, so the transparent
            // header and video bar set by onPlayStart stay in place.
            if (videoFragment.isAdded() && !videoFragment.isHidden()) {
                if (forceRefresh) {
                    videoFragment.scrollToTop();
                }

                changeHeader = false;
            }
            transaction.show(videoFragment);
            hideFragment(homeFragment, transaction);
            hideFragment(homeFeedFragment, transaction);
            hideFragment(findFragment, transaction);
            hideFragment(forumFragment, transaction);
            hideFragment(mineFragment, transaction);

            tag = "tag_video";
            // The video tab reports an event with an empty key.
            logPage = "";

        } else if (R.id.tab_video_v2 == checkId) {
            if (findFragment == null) {
                findFragment = new HomeFragment();
            }
            if (!findFragment.isAdded()) {
                transaction.add(R.id.fragment_home_content, findFragment);
            }
            if (findFragment != null) {
                // Unlike home, find refreshes whenever needRefresh is set, whether or not it was
                // already visible.
                if (needRefresh) {
                    findFragment.refresh();
                }
            }
            transaction.show(findFragment);

            hideFragment(homeFragment, transaction);
            hideFragment(homeFeedFragment, transaction);
            hideFragment(videoFragment, transaction);
            hideFragment(forumFragment, transaction);
            hideFragment(mineFragment, transaction);

            logPage = AnalyticsEventKeys.findTabKey;
            tag = "tag_find";
        } else if (R.id.tab_forum_v2 == checkId) {
            if (forumFragment == null) {
                forumFragment = new CommunityFragment();
            }
            if (!forumFragment.isAdded()) {
                transaction.add(R.id.fragment_home_content, forumFragment);
            }
            if (forumFragment != null) {
                if (needRefresh) {
                    forumFragment.refresh();
                }
            }
            transaction.show(forumFragment);

            hideFragment(homeFragment, transaction);
            hideFragment(homeFeedFragment, transaction);
            hideFragment(videoFragment, transaction);
            hideFragment(findFragment, transaction);
            hideFragment(mineFragment, transaction);

            logPage = AnalyticsEventKeys.forumTabKey;
            // Forum and me both post a RefreshEvent each time they are selected.
            RefreshEvent event = new RefreshEvent();
            EventBus.getDefault().post(event);
            tag = "tag_forum";
        } else if (R.id.tab_mine_v2 == checkId) {
            if (mineFragment == null) {
                mineFragment = new MoreFragment();
            }
            if (!mineFragment.isAdded()) {
                transaction.add(R.id.fragment_home_content, mineFragment);
            }

            hideFragment(homeFragment, transaction);
            hideFragment(homeFeedFragment, transaction);
            hideFragment(videoFragment, transaction);
            hideFragment(findFragment, transaction);
            hideFragment(forumFragment, transaction);
            transaction.show(mineFragment);
            logPage = AnalyticsEventKeys.meTabKey;
            RefreshEvent event = new RefreshEvent();
            EventBus.getDefault().post(event);
            tag = "tag_mine";
        }
        transaction.commitAllowingStateLoss();
        // Restores the white header, the normal bar and the icon highlight; skipped only for a
        // re-tap on the visible video tab.
        if (changeHeader) {
            headerView.setBackgroundColor(Color.parseColor("#ffffff"));
            normalTabBar.setVisibility(View.VISIBLE);
            videoTabBar.setVisibility(View.GONE);
            updateTabIcons(checkId);
        }
        // Saves the branch's tag as the channel; an id matching no branch keeps the default
        // "tag_home".
        ChannelUtils.saveChannel(getActivity(), tag);
        LogReporter.reportEvent(AppContextHolder.getInstance().getContext(), logPage, "", null);
    }

    @Override
    public void onPlayStart() {
        // Ignored unless the video-look tab is selected, so playback elsewhere does not restyle
        // the bar.
        if (R.id.tab_vedio_look_v2 != selectedTab) {
            return;
        }
        // Transparent header, video bar, and every icon tinted white, with the look tab using its
        // "on" drawable.
        headerView.setBackgroundColor(Color.parseColor("#00000000"));
        normalTabBar.setVisibility(View.GONE);
        videoTabBar.setVisibility(View.VISIBLE);

        Drawable drawableHome = ImageUtils.getTintedDrawable(getContext(), R.drawable.ic_home, Color.parseColor("#ffffff"));
        homeIcon.setImageDrawable(drawableHome);

        Drawable drawableFind = ImageUtils.getTintedDrawable(getContext(), R.drawable.ic_video, Color.parseColor("#ffffff"));
        findIcon.setImageDrawable(drawableFind);


        Drawable drawableVideo = ImageUtils.getTintedDrawable(getContext(), R.drawable.ic_look_on, Color.parseColor("#ffffff"));
        videoIcon.setImageDrawable(drawableVideo);

        Drawable drawableForum = ImageUtils.getTintedDrawable(getContext(), R.drawable.ic_exchange_login, Color.parseColor("#ffffff"));
        forumIcon.setImageDrawable(drawableForum);

        Drawable drawableMine = ImageUtils.getTintedDrawable(getContext(), R.drawable.ic_me, Color.parseColor("#ffffff"));
        mineIcon.setImageDrawable(drawableMine);

    }

    @Override
    public void onPlayStop() {
        // Only the icons change here, back to the normal set with the look tab highlighted; header
        // colour and bar visibility are reset by selectTab when changeHeader holds.
        updateTabIcons(R.id.tab_vedio_look_v2);
    }

    private void hideFragment(Fragment fragment, FragmentTransaction transaction) {
        if (fragment == null || transaction == null) {
            return;
        }
        // Hiding only added fragments keeps a never-added child out of the transaction.
        if (fragment.isAdded()) {
            transaction.hide(fragment);
        }
    }

    public void cancelPendingRequest() {
        // Cancels work scheduled through ClearCacheManager, including the delayed tip posted by
        // postDelayedCheck.
        ClearCacheManager.cancel();
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Extras are checked in the order task, backhome, index, and only the first one present is
        // used; for example task "topic" maps to 1 and opens forum with a refresh.
        if (intent != null && intent.getStringExtra("task") != null) {
            String task = intent.getStringExtra("task");
            int taskInt = -1;
            switch (task) {
                case "main":
                    taskInt = 0;
                    break;
                case "topic":
                    taskInt = 1;
                    break;
                case "find":
                    taskInt = 2;
                    break;
                default:
                    break;
            }
            switch (taskInt) {
                case 0:
                    selectTab(R.id.tab_home2, true);
                    break;
                case 1:
                    selectTab(R.id.tab_forum_v2, true);
                    break;
                case 2:
                    selectTab(R.id.tab_video_v2, true);
                    break;
            }
        } else if (intent != null && intent.getStringExtra("backhome") != null) {
            // Only the value "main" acts; it reselects home with needRefresh true.
            if ("main".equals(intent.getStringExtra("backhome"))) {
                selectTab(R.id.tab_home2, true);
            }
        } else if (intent != null && intent.getStringExtra("index") != null) {
            String idx = intent.getStringExtra("index");
            String abid = intent.getStringExtra("absid");
            // Unlike task and backhome, index selects its tab without a refresh.
            openTabFromIndex(idx, abid);

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHaveExchangeGame(ExchangeGameEvent model) {
    }

    /**
     * Three overloads, one per event type; EventBus dispatches by parameter type, and each passes
     * the event to PayDispatcher with false.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent event) {
        PayDispatcher.handlePayEvent(getActivity(), event, false);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayFinishEvent event) {
        PayDispatcher.handlePayEvent(getActivity(), event, false);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayStateEvent event) {
        PayDispatcher.handlePayEvent(getActivity(), event, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFoot(ShowFootEvent event) {
        // Events marked keep-hidden are ignored, leaving the bar as it is.
        if (!event.isKeepHidden()) {
            hideShowAction.setFootAnimation(HideShowAction.FootAnimation.SHOW);
            hideShowAction.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideFoot(HideFootEvent event) {
        if (!footHidden) {
            hideShowAction.setFootAnimation(HideShowAction.FootAnimation.HIDE);
            hideShowAction.hide();
        }
    }

    /**
     * When download_button is 0 the returned fragment exists but is never added, since the feed
     * fragment serves the home tab.
     */
    public MvpRecommendListFragment getRecommendFragment() {
        return homeFragment;
    }


    /**
     * Video fragment callback; starts or continues the frame-counting animator.
     */
    @Override
    public void startLoadingAnimation() {
        startLoading();
    }

    /**
     * Video fragment callback; the stop may wait until the current 800 ms cycle ends, see
     * stopLoadingPending.
     */
    @Override
    public void stopLoadingAnimation() {
        stopLoadingPending();
    }

    /**
     * Video fragment callback; hides the loading view at once if the animator is running.
     */
    @Override
    public void hideLoading() {
        hideLoading2();
    }

    public void startLoading() {
        if (loadingAnimator == null) {
            initLoadingAnimator();
        }
        // Restores infinite repeat in case stopLoadingPending lowered it on a still-running
        // animator; a running animator keeps its frame count and is not restarted.
        loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        if (!loadingAnimator.isRunning()) {
            loadingFrames = 0;
            loadingAnimator.start();
        }
        if (loadingAnimView.getVisibility() != View.VISIBLE) {
            loadingAnimView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Set by the delayed runnable in postDelayedCheck when the tip is shown, and read and cleared
     * in onResume.
     */
    boolean pendingReport = false;

    /**
     * Reset to 0 by startLoading before each fresh start and raised on every animator update.
     */
    int loadingFrames = 0;


    public void hideLoading2() {
        // cancel() ends the animator, and onAnimationEnd also hides the view.
        if (loadingAnimator != null && loadingAnimator.isRunning()) {
            loadingAnimator.cancel();
            loadingAnimView.setVisibility(View.GONE);
        }
    }

    public void stopLoadingPending() {
        // Nothing to stop once the view is already gone.
        if (loadingAnimView.getVisibility() == View.GONE)
            return;
        Log.e("Ani_loading", "stopLoadingAniPending ->" + loadingFrames);
        // If a frame has run, the animator is cancelled at once; otherwise its repeat count drops
        // to 0, so the current cycle finishes and onAnimationEnd hides the view.
        if (loadingFrames > 0) {
            hideLoading2();
        }
        if (loadingAnimator != null && loadingAnimator.isRunning()) {
            loadingAnimator.setRepeatCount(0);
        }
    }

    /**
     * index must be non-null, since a switch on a null String throws NullPointerException; both
     * callers check it first, and an unknown value maps to -1 and selects nothing.
     */
    public void openTabFromIndex(String index, String absid) {
        int idx = -1;
        switch (index) {
            case "home":
                idx = 1;
                break;
            case "find":
                idx = 2;
                break;
            case "forum":
                idx = 4;
                break;
            case "video":
                idx = 0;
                break;
            case "me":
                idx = 3;
                break;
        }

        switch (idx) {
            case 0:
                // "video" selects the look tab, then posts a SpecialVideoEvent carrying absid,
                // which may be null.
                selectTab(R.id.tab_vedio_look_v2, false);
                SpecialVideoEvent event = new SpecialVideoEvent();
                event.setAbsId(absid);
                EventBus.getDefault().post(event);
                break;
            case 1:
                selectTab(R.id.tab_home2, false);
                break;
            case 2:
                selectTab(R.id.tab_video_v2, false);
                break;
            case 3:
                selectTab(R.id.tab_mine_v2, false);
                break;
            case 4:
                selectTab(R.id.tab_forum_v2, false);
                break;
        }

    }

    public void setOverlayVisible(boolean visible) {
        // Because the overlay consumes touches, making it visible blocks the tab content beneath.
        if (visible) {
            overlayView.setVisibility(View.VISIBLE);
        } else {
            overlayView.setVisibility(View.GONE);
        }
    }

    public boolean postDelayedCheck(long delay, boolean condition) {
        // Returns true only when the tip was scheduled: condition false, API 21 or higher, no
        // alert saved for today, and usage-stats permission not yet granted.
        if (condition)
            return false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        String currentTime = DateTimeUtils.getCurrentDateTime();
        String alertTime = getAlertTime();
        if (DateTimeUtils.isSameDay(currentTime, alertTime)) {
            return false;
        }
        if (AppUtils.hasUsageStatsPermission()) {
            return false;
        }
        // Posted through ClearCacheManager so cancelPendingRequest can drop it; delay is in
        // milliseconds.
        ClearCacheManager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Permission is checked again when the task runs, since the user may have granted
                // it during the delay.
                if (AppUtils.hasUsageStatsPermission()) {
                    return;
                } else {
                    // Saving the time first means the same-day check above stops a second tip that
                    // day.
                    saveAlertTime();
                    pendingReport = true;
                    showPlayTimeTip();

                    HashMap<String, String> installation = new HashMap<>();
                    installation.put("location", "首页");
                    LogReporter.reportEvent(getContext(), AnalyticsEventKeys.installRunPermissionShowKey, AnalyticsEventKeys.installRunPermissionShowKey, installation);
                }

            }
        }, delay);
        return true;
    }

    private void checkPhoneState() {
        int result = ContextCompat
                .checkSelfPermission(getContext(),
                        Manifest.permission.READ_PHONE_STATE);
        // Without READ_PHONE_STATE the dialog asks for it; with it, the IMEI becomes the device
        // id, but only if device info exists.
        if (result != PackageManager.PERMISSION_GRANTED) {
            showPhonePermissionDialog();
        } else {
            String deviceId = DeviceUtils.getImei();
            if (AppContextHolder.getInstance().getDeviceInfo() != null) {
                AppContextHolder.getInstance().getDeviceInfo().setDeviceId(deviceId);
            }
        }
    }

    private void showPhonePermissionDialog() {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
        builder.setMessage("需要获取电话权限,是否允许？");
        builder.setTitle("没有相关权限");
        // The confirm listener is given this fragment; cancel only dismisses the dialog.
        builder.setPositiveButton("确定", new PhonePermissionConfirmListener(this));
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private String getAlertTime() {
        // Reads alert_time from the "setting" preferences, defaulting to an empty string.
        return PreferenceUtils.getString(RunningEnvironment.getInstance().getApplicationContext(), "setting", "alert_time", "");
    }

    final void saveAlertTime() {
        // Stores the current time, which postDelayedCheck compares by day.
        PreferenceUtils.put(RunningEnvironment.getInstance().getApplicationContext(), "setting", "alert_time", DateTimeUtils.getCurrentDateTime());
    }

    /**
     * Tells the user where to turn on game-time statistics; the single button uses a listener
     * given this fragment.
     */
    final void showPlayTimeTip() {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
        builder.setTitle("提醒");
        builder.setMessage("可以前往个人中心->设置，自行开启游戏时长统计");
        builder.setPositiveButton("知道了", new DismissDialogListener2(this));
        builder.create().show();
    }

}
