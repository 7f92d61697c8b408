/*
 * Runs the home recommendation feed: a pull-to-refresh RecyclerView whose header is an
 * auto-scrolling banner pager, plus a slide-in groupon notice and an inline trailer player.
 * RecommendPresenter loads the pages and calls back through the MvpView methods (setData,
 * updateData, showContent, onItemInserted, setSpellBannerVisible), while this fragment builds and
 * binds the views. Scroll callbacks lead to autoPlayVisibleItem and stopPlayIfOutOfView. These
 * pick a row, move the shared overlay into that row's video container and hand the trailer url to
 * a GiraffePlayer that is created on first play. Lifecycle hooks pause or release the player,
 * reload the first page when the feed is shown again, and pair every EventBus and
 * RunningEnvironment registration in onCreateView with a removal in onDestroyView.
 */
package com.sina.sina973.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import core.frame.app.common.GrouponDataEvent;
import common.framework.app.core.popup.PopupManager;
import core.frame.app.event.bus.CheckedOrderEvent;
import core.frame.app.event.bus.CustomizeRefreshEvent;
import app.event.pay.PayResultEvent;
import core.frame.app.event.bus.ShowHomeEvent;
import core.frame.app.view.MvpView;
import common.framework.mvp.presenter.BasePresenter;
import core.frame.app.presenter.RecommendPresenter;

import com.android.overlay.RunningEnvironment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.log.Logger2;
import com.sina.sina973.R;
import com.sina.sina973.adapter.BannerPagerAdapter;
import com.sina.sina973.adapter.RecommendOnBoardAdapter;
import com.sina.sina973.adapter.RecommendTheTestAdapter;
import com.sina.sina973.bussiness.ad.AdInfo;
import com.sina.sina973.bussiness.ad.AdSlot;
import com.sina.sina973.bussiness.ad.AdStatReporter;
import com.sina.sina973.bussiness.ad.MaozhuaAdView;
import com.sina.sina973.bussiness.gamedownload.GameDownloadButton;
import com.sina.sina973.bussiness.laxin.LaxinConfigManager;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sina973.bussiness.video.AutoPlaySettings;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.photoDraweeView.FitSizeSimpleDraweeView;
import com.sina.sina973.custom.statusbar.StatusBarCompat;
import com.sina.sina973.custom.statusbaroptimized.StatusBarHelper;
import com.sina.sina973.custom.view.AutoScrollViewPager;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.MaozhuaImgView;
import com.sina.sina973.custom.view.dialog.HelpDialog;
import com.sina.sina973.fresco.FrescoManager;
import com.sina.sina973.returnmodel.AnliModel;
import com.sina.engine.model.BaseModel;
import com.sina.sina973.returnmodel.GrouponNewAddModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.MyMessageReturnModel;
import com.sina.sina973.returnmodel.RecommendAct;
import com.sina.sina973.returnmodel.RecommendCollectListModel;
import com.sina.sina973.returnmodel.RecommendListModel;
import com.sina.sina973.returnmodel.SpellAnchorBean;
import com.sina.sina973.returnmodel.TencentAdConfig;
import com.sina.sina973.returnmodel.TopicModel;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserListener;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.AppLaunchUtils;
import com.sina.sina973.utils.CollectionUtils;
import com.sina.sina973.utils.EmptyUtils;
import com.sina.sina973.utils.NumberFormatUtils;
import com.sina.sina973.utils.UiUtils;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import tcking.github.com.giraffeplayer.GiraffePlayer;

/**
 * Serves as the MvpView for RecommendPresenter and as the View.OnClickListener for the state view
 * and the toolbar icons, all routed through onClick. It also listens for account add and remove
 * events, which both reload the feed.
 */
public class MvpRecommendListFragment
        extends MvpFragment
        implements MvpView, View.OnClickListener, UserAddedListener, UserListener {

    /** Video player shared by the list items. */
    GiraffePlayer player;

    /**
     * Bound by ButterKnife in onCreateView and released by unbinder.unbind() in onDestroyView, so
     * these four views are only valid between those two calls.
     */
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.tv_msg_num)
    TextView tvMsgNum;
    @BindView(R.id.img_msg)
    SimpleDraweeView imgMsg;
    /**
     * Set in initRecyclerView. showContent ends either its refresh or its load-more, depending on
     * refreshRequested.
     */
    SmartRefreshLayout refreshLayout;
    /**
     * Created with a null list in initRecyclerView. setData replaces its rows, or builds a new
     * adapter if this is still null.
     */
    RecommendListAdapter listAdapter;
    RecyclerView recyclerView;
    RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Window y bounds of the visible feed band. isViewVisible and stopPlayIfOutOfView compare
     * getLocationInWindow coordinates against them.
     */
    int topOffset, bottomOffset;
    /** header view for banners */
    View headerView;
    /** banner list for AutoScrollViewPager */
    AutoScrollViewPager bannerPager;
    private BannerPagerAdapter bannerAdapter;
    /**
     * Holds one dot ImageView per banner page. initIndicators rebuilds it whenever headerViews
     * changes.
     */
    LinearLayout indicatorLayout;
    /**
     * Created once by initHandler. initSpellLayout may post message 11 to it, and showSpell posts
     * message 12 after spellDisplayDelay.
     */
    Handler messageHandler;
    /** Indicates whether the player has been initialized. */
    private boolean hasInitialized = false;
    /** Indicates whether current refresh is manual. */
    boolean refreshRequested = false;
    /**
     * Pages of the banner pager in display order. addHeaderView and removeHeaderView keep it free
     * of duplicates and keep spellView first.
     */
    List<View> headerViews = new ArrayList<>();
    /**
     * Replaced with a new list on each initIndicators call. Index 0 always starts with the focused
     * dot drawable.
     */
    List<ImageView> indicatorViews = new ArrayList<>();
    int pageNumber = 1;
    private TextView tvHeaderTitle;
    /**
     * Slide-in groupon notice. initSpellLayout hides it, showSpell makes it visible and hideSpell
     * animates it out to the left.
     */
    RelativeLayout spellLayout;

    private long spellDisplayDelay = 5000L;// 拼单显示停留时间
    private long slideDuration = 300L;// 消失的动画时间
    /**
     * Banner page that shows the spell image. initHeader creates it, and it is kept at index 0 of
     * headerViews whenever it is present.
     */
    View spellView;

    /**
     * Banner page holding adContainer, into which getBannerView adds the ad BannerView.
     */
    View adView;
    long bannerIntervalMillis = 4000L;
    /**
     * Groupons for the slide-in notice. showSpell only reads the first element, and
     * initSpellLayout posts message 11 only when the list is non-empty.
     */
    List<GrouponNewAddModel> grouponList = new ArrayList<>();
    private ViewGroup adContainer;
    /**
     * Created at most once by getBannerView, then destroyed and set to null in onDestroyView.
     */
    private BannerView bannerView;
    /**
     * Read again from ConfigurationManager in initHeader and in onResume. getBannerView reads its
     * media id, so it must be non-null whenever that method runs.
     */
    private TencentAdConfig tencentAdConfig;
    /**
     * Frame that the LoadingStateView attaches to. onStart also registers a global layout listener
     * on it.
     */
    FrameLayout contentFrame;

    /** State manager for managing states of the content view. */
    private LoadingStateView stateManager;

    /**
     * First container the GiraffePlayer is built against, and the first parent of overlayLayout,
     * before either moves into a row.
     */
    private ViewGroup playerContainer;

    /**
     * Image of the spell banner page. It is loaded from LaxinConfigManager's home banner image and
     * opens RecommendClickListener when tapped.
     */
    ColorSimpleDraweeView spellImage;
    private View spellBannerView;

    /** The item view container that the video player is attached to. */
    private ViewGroup activeContainer;

    /** Overlay layout shown above the player. */
    RelativeLayout overlayLayout;

    /** Container the player is transferred to once playback starts. */
    private ViewGroup targetContainer;

    /** The model whose trailer the player is playing. */
    private RecommendListModel currentModel;

    /**
     * Row chosen by autoPlayVisibleItem. playInView passes it to playModel, so it must be set
     * before playInView runs.
     */
    private RecommendListModel selectedModel;

    Unbinder unbinder;

    /** App lifecycle handler that will stop and resume the player. */
    private AppLaunchUtils.AppLifecycleListener updateListener;

    /**
     * Guards initHeader, so headerView is added to listAdapter only once even if initHeader runs
     * again.
     */
    boolean headerAdded = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // When isInitialized() is false, the view the base class already holds is returned
        // unchanged. Nothing below runs: no inflation, no binding, no data request and no listener
        // registration.
        if (!isInitialized()) {
            return mView;
        }
        // Inflation must come before bind and initViews, because both look up child views of
        // mView.
        mView = inflater.inflate(R.layout.fragment_recommendlist_, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // Builds the state view, list, banner header and spell layout, then asks the presenter for
        // data with refreshData(false).
        initViews();
        ((RecommendPresenter) presenter).refreshData(false);
        // Registered here and unregistered in onDestroyView, so the @Subscribe methods below only
        // fire while the view exists.
        EventBus.getDefault().register(this);
        // The same fragment is registered under both listener interfaces. onDestroyView removes
        // both, in the same way.
        RunningEnvironment.getInstance().addUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().addUIListener(UserListener.class, this);
        return mView;
    }

    // Initializes the player the first time a video is about to be played.
    private void initPlayer() {
        // Inflater from the activity, used for the overlay that is later moved between row
        // containers.
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // The overlay starts hidden inside playerContainer. startPlay and preparePlay later move
        // it into the active row's container, which requires removing it from its current parent
        // first.
        playerContainer = (ViewGroup) mView.findViewById(R.id.container);
        overlayLayout = (RelativeLayout) inflater.inflate(R.layout.overlay_view, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerContainer.addView(overlayLayout, layoutParams);
        overlayLayout.setVisibility(View.GONE);
        // The player is built against playerContainer. Later setContainer calls move it into
        // whichever row is playing.
        player = new GiraffePlayer(RunningEnvironment.getInstance().getApplication(),
                getActivity(), playerContainer);

        // Completion, info and orientation-change callbacks each get a listener holding this
        // fragment, so they can reach its fields and the presenter.
        player.onComplete(
                new RecommendRefreshRunnable(this));

        player.onInfo(new PlayerFullscreenListener(this));
        player.onOrientationChange(new PlayerStateListener(this));
        player.setOptions(true, false, false);

        // initialize lifecycle listeners.
        if (updateListener == null) {
            // updateListener is created once and reused. It is added to AppLaunchUtils on each
            // initPlayer run, and hasInitialized limits that to one run per fragment instance.
            updateListener = new AppLifecycleHandler(this);
        }
        AppLaunchUtils.addLifecycleListener(updateListener);
        // preparePlay checks this flag before calling initPlayer, so the player is built at most
        // once.
        hasInitialized = true;
    }

    private void initHandler() {
        // Returns early, so at most one MessageHandler exists per fragment instance and messages
        // already posted stay on that same handler.
        if (messageHandler != null) {
            return;
        }
        messageHandler = new MessageHandler(this);
    }

    private void initHeader() {
        // Inflated without a parent, because it is attached to the list as a header view rather
        // than placed in the layout.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.recommend_list_top, null);
        bannerPager = (AutoScrollViewPager) headerView.findViewById(R.id.bannerPager);
        indicatorLayout = (LinearLayout) headerView.findViewById(R.id.indicators);
        tvHeaderTitle = (TextView) headerView.findViewById(R.id.tv_banner_title);
        // listAdapter is non-null here only because initViews calls initRecyclerView first. The
        // remove before add keeps a single copy if the header was already attached.
        if (listAdapter != null && !headerAdded) {
            listAdapter.removeHeaderView(headerView);
            listAdapter.addHeaderView(headerView);
            headerAdded = true;
        }
        // Adapter for the banner pages. Its view list is refreshed each time headerViews changes.
        bannerAdapter = new BannerPagerAdapter(getContext());
        // Page changes go to PageChangeListener, which receives this fragment.
        bannerPager.addOnPageChangeListener(new PageChangeListener(this));

        spellView = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_spell, null);
        // spellImage and spellBannerView live inside spellView, which becomes the first banner
        // page below.
        spellImage = (ColorSimpleDraweeView) spellView.findViewById(R.id.imgv_spell);
        spellBannerView = spellView.findViewById(R.id.view_banner);
        // s[0] and s[1] are the width and height UiUtils.calcItemSize returns for the 750 by 160
        // arguments. The spell banner and adContainer get the same size, so the two kinds of
        // banner page match.
        int[] s = UiUtils.calcItemSize(getActivity(), 750, 160, 1, 0, 0, 0);
        ViewGroup.LayoutParams lp = spellBannerView.getLayoutParams();
        lp.width = s[0];
        lp.height = s[1];
        spellBannerView.setLayoutParams(lp);
        // Tapping the spell banner image goes to RecommendClickListener, which receives this
        // fragment.
        spellImage.setOnClickListener(new RecommendClickListener(this));

        adView = LayoutInflater.from(getActivity()).inflate(R.layout.view_spell_ad, null);
        // adContainer is sized like the spell banner before getBannerView adds the BannerView into
        // it.
        adContainer = (ViewGroup) adView.findViewById(R.id.adContainer);
        ViewGroup.LayoutParams lp1 = adContainer.getLayoutParams();
        lp1.width = s[0];
        lp1.height = s[1];
        adContainer.setLayoutParams(lp1);
        // spellView goes straight into headerViews here. A later addHeaderView(spellView) from
        // loadSpellBanner therefore returns at once, unless setSpellBannerVisible(false) has
        // removed it in between.
        headerViews.add(spellView);

        tencentAdConfig =
                ConfigurationManager.getInstance().getCurrentConfig().getTencentAdConfig();
        // The ad loads only when the config exists, enables the recommendation-list banner and has
        // a non-empty media id. getBannerView relies on that id.
        if (tencentAdConfig != null && tencentAdConfig.isRecListAdBanner()
                && !TextUtils.isEmpty(tencentAdConfig.getAppMediaId())) {
            getBannerView().loadAD();
        }

        // Indicators, adapter views and the adapter are all set before auto scroll starts, so the
        // pager never scrolls over an empty adapter.
        initIndicators(headerViews.size(), indicatorLayout);
        bannerAdapter.setViews(headerViews);
        bannerPager.setAdapter(bannerAdapter);
        bannerAdapter.notifyDataSetChanged();
        // The pager scrolls every 3000 ms, cycles past the last page, keeps scrolling when
        // touched, and setCurrentItem(0, false) finally jumps to the first page without animation.
        // After this setup the presenter is asked for the next page.
        bannerPager.setCurrentItem(0);
        bannerPager.setInterval(3000L);
        bannerPager.startAutoScroll();
        bannerPager.setCycle(true);
        bannerPager.setSlideDirection(1);
        bannerPager.setStopWhenTouched(false);
        bannerPager.setBorderAnimation(true);
        bannerPager.setCurrentItem(0, false);
        ((RecommendPresenter) presenter).loadNextPage();
    }

    private void initRecyclerView() {
        refreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.recommendListRefreshLayout);
        // The adapter starts with a null list. setData later supplies the rows through setNewData.
        listAdapter = new RecommendListAdapter(null);

        recyclerView = (RecyclerView) mView.findViewById(R.id.recommendListRecyclerView);
        // Pool created alongside the list. This code does not attach it to the RecyclerView.
        recycledViewPool = new RecyclerView.RecycledViewPool();

        // add onscroll listener to recycler view
        recyclerView.addOnScrollListener(new FeedScrollListener(this));

        // Child views registered in convert with helper.addOnClickListener, such as ll_root and
        // ll_test_root, deliver their taps to ItemChildClickListener.
        listAdapter.setOnItemChildClickListener(new ItemChildClickListener(this));

        // initRecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The vertical LinearLayoutManager is what autoPlayVisibleItem casts getLayoutManager() to
        // when it looks for visible rows.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(listAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With no item animator, notifyItemRangeChanged from onItemInserted and full refreshes
        // redraw rows without change animations.
        recyclerView.setItemAnimator(null);
        // Children are recycled when the RecyclerView is detached from its window.
        linearLayoutManager.setRecycleChildrenOnDetach(true);

        // set smartrefreshlayout listener
        refreshLayout.setOnRefreshListener(new FeedRefreshListener(this));
        // Pull-to-refresh and load-more each get a listener holding this fragment. showContent
        // later ends whichever one is running.
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));

        // Load-more fires automatically near the end of the list, but not while the rows are too
        // few to fill the screen.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setReboundInterpolator(new AccelerateDecelerateInterpolator());
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    private void initViews() {
        // Order matters. The state view must exist before anything reports a state,
        // initRecyclerView must create listAdapter before initHeader attaches the header, and
        // initSpellLayout creates messageHandler, which showSpell needs.
        initStateView(mView);
        initRecyclerView();
        initHeader();
        initSpellLayout(mView);
    }

    public void showLoadingState() {
        // State 0 is used for loading. The methods below use 1 for error, 2 for content and 3 for
        // empty.
        stateManager.setState(0);
    }

    @Override
    public void showErrorState() {
        stateManager.setState(1);
    }

    @Override
    public void showEmptyState() {
        stateManager.setState(3);
    }

    @Override
    public void showContent() {
        // A manual refresh, started from the retry button, calls refreshLayout.finishRefresh() and
        // then asks for the next page. Any other load calls refreshLayout.finishLoadMore().
        if (refreshRequested) {
            // The flag is cleared first, so the next completed load ends with finishLoadMore
            // instead of another refresh.
            refreshRequested = false;
            refreshLayout.finishRefresh();
            ((RecommendPresenter) presenter).loadNextPage();
        } else {
            refreshLayout.finishLoadMore();
        }
        // State 2 is set after either branch, so the content shows for a retry and for a page load
        // alike.
        stateManager.setState(2);
    }

    @Override
    protected BasePresenter createPresenter() {
        // MvpFragment keeps this as presenter. Every cast to RecommendPresenter in this class
        // depends on this return value.
        return new RecommendPresenter();
    }

    @Override
    protected void initStatusBar() {
        // The placeholder view takes the real status bar height, so content under the translucent
        // status bar starts below it.
        View statusBar = mView.findViewById(R.id.recommend_status_bar);
        ViewGroup.LayoutParams statubar_params = statusBar.getLayoutParams();
        statubar_params.height = UiUtils.getStatusBarHeight(getActivity());
        StatusBarCompat.applyTranslucent(getActivity());
        // StatusBarHelper switches the window's status bar to light mode.
        StatusBarHelper.setLightMode(getActivity().getWindow(), true);
    }

    private void initStateView(View view) {
        // The state view wraps contentFrame and switches among loading, error, content and empty.
        stateManager = new LoadingStateView(getActivity());
        contentFrame = (FrameLayout) view.findViewById(R.id.fl_content);
        // This fragment is passed as the View.OnClickListener. onClick retries when the clicked
        // view's id is R.id.error.
        stateManager.attachTo(contentFrame, this);
        // The feed starts in the loading state until the presenter reports content, empty or
        // error.
        showLoadingState();
    }

    /**
     * onActivityResult.
     *
     * @param requestCode int
     * @param resultCode int
     * @param intent Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only logs the two codes and then defers to the superclass. No result is handled here.
        Logger2.log(MvpRecommendListFragment.class.getSimpleName(),
                "requestCode: " + requestCode + " resultCode: " + resultCode);
        super.onActivityResult(requestCode, resultCode, intent);

    }


    public void refreshOnCommentAlbum() {
        // Only the comment_album key has an effect, which is to scroll to the first collection
        // row. A null or empty key, or any other value, does nothing.
        String key = UsrTaskManager.getInstance().pollPendingTaskKey();
        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case "comment_album":
                    scrollToCollection();
                    break;
                default:
            }
        }
    }

    /**
     * Scrolls to the first collection item.
     */
    private void scrollToCollection() {
        // Returns when there is no adapter or no data, so calling this before the first load is
        // harmless.
        if (listAdapter == null) {
            return;
        }
        List<RecommendListModel> data = listAdapter.getData();
        if (data == null || data.size() == 0) {
            return;
        }
        // Data indices do not count header views, so the header count is added. With one banner
        // header, a collection at data index 4 is at adapter position 5.
        for (int i = 0, size = data.size(); i < size; i++) {
            BaseModel model = data.get(i);
            if (model instanceof RecommendListModel) {
                RecommendListModel recommendListModel = (RecommendListModel) model;
                String type = recommendListModel.getType();
                // Both collection_block and collection types qualify, and the loop stops at the
                // first match.
                if ("collection_block".equals(type) || "collection".equals(type)) {
                    int pos = i + listAdapter.getHeaderLayoutCount();
                    recyclerView.scrollToPosition(pos);
                    break;
                }
            }
        }
    }

    /**
     * Stops the playing video once its container leaves the visible area.
     */
    final void stopPlayIfOutOfView() {
        // Acts only when auto play is allowed, the player exists and is playing, and the row it
        // plays in is known.
        if (AutoPlaySettings.getInstance().isAutoPlayAllowed()) {
            if (player != null && player.isPlaying()) {
                if (activeContainer != null) {
                    int[] location = new int[2];
                    activeContainer.getLocationInWindow(location);
                    int viewtop = location[1];
                    int viewbt = activeContainer.getHeight() + viewtop;
                    // Stops as soon as any part of the row leaves the band, with no tolerance.
                    // With topOffset 200 and bottomOffset 1800, a row whose top is 190 or whose
                    // bottom is 1810 is stopped.
                    if (viewtop < topOffset || viewbt > bottomOffset) {
                        stopPlay();
                    }
                }
            }
        }
    }

    void stopPlay() {
        // The isPlaying check runs on the calling thread. The view removal and the pause run later
        // on the UI thread, which is why the lambda checks player for null again.
        if (player != null && player.isPlaying()) {
            RunningEnvironment.getInstance().runOnUiThread(() -> {
                if (player != null && player.getContainer() != null) {
                    // overlayLayout is removed from both the player's container and
                    // activeContainer. removeView on a parent that does not hold the view leaves
                    // that parent unchanged.
                    player.getContainer().removeView(overlayLayout);
                }
                if (activeContainer != null) {
                    activeContainer.removeView(overlayLayout);
                }
                if (player != null) {
                    player.pause();
                }
            });
        }
    }

    /**
     * Starts playing the first fully visible item that has a video.
     */
    final void autoPlayVisibleItem() {
        if (AutoPlaySettings.getInstance().isAutoPlayAllowed()) {
            // Layout positions include the header rows. Subtracting headerCount turns them into
            // data indices for the presenter.
            int headerCount = listAdapter != null ? listAdapter.getHeaderLayoutCount() : 0;
            int first = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findFirstVisibleItemPosition() - headerCount;
            int last = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findLastVisibleItemPosition() - headerCount;
            // With one header row on screen, findFirstVisibleItemPosition is 0, so first is -1 and
            // is clamped to 0 here.
            if (first < 0) {
                first = 0;
            }
            // The presenter returns the video rows in this index range, keyed by data index. The
            // first key in the map's iteration order whose illustration image passes isViewVisible
            // is chosen.
            Map<Integer, RecommendListModel> map =
                    ((RecommendPresenter) presenter).getVideoItems(first, last);
            View view = null;
            if (map != null && map.size() > 0) {
                for (Integer position : map.keySet()) {
                    View itemView = recyclerView.getLayoutManager()
                            .findViewByPosition(position + headerCount);
                    if (itemView != null && isViewVisible(
                            itemView.findViewById(R.id.item_illustrate_simpleDraweeView))) {
                        view = itemView;
                        // selectedModel must be set before playInView, because playInView passes
                        // it on to playModel.
                        selectedModel = listAdapter.getData().get(position);
                        break;
                    }
                }
            }
            // When no row qualifies, nothing is started and any current playback is left as it is.
            if (view != null) {
                playInView(view);
            }
        }
    }

    private void loadSpellBanner() {
        // With a cached config that has a home banner image, the image is loaded and the page
        // added at once. Otherwise the config is requested, and HomeBannerConfigListener receives
        // the result.
        if (LaxinConfigManager.getInstance().getCachedConfig() != null
                && LaxinConfigManager.getInstance().getHomeBannerImg() != null) {
            spellImage.loadImage(LaxinConfigManager.getInstance().getHomeBannerImg(), spellImage, false);
            addHeaderView(spellView);
        } else {
            LaxinConfigManager.getInstance().requestConfig(new HomeBannerConfigListener(this));
        }
    }

    /**
     * OnDestroyView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views bound by ButterKnife must not be touched after this call.
        unbinder.unbind();
        if (player != null) {
            // The player exists only if a trailer was ever played, hence the null check.
            player.onDestroy();
        }
        // Unregistering here mirrors the registrations made in onCreateView.
        EventBus.getDefault().unregister(this);
        RunningEnvironment.getInstance().removeUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserListener.class, this);

        // The ad view is destroyed and the field cleared, so a later getBannerView would build a
        // new one.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    public boolean onKeyPressed(int keyCode, KeyEvent event) {
        // Always returns false, leaving the key to the caller.
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses the player and detaches it and the overlay from their container but keeps
        // the player. onPause also releases it.
        if (hidden) {
            if (player != null) {
                player.pause();
                if (player.getContainer() != null) {
                    player.getContainer().removeView(overlayLayout);
                    player.setContainer(null);
                }
            }
            if (getActivity() != null) {
                // Sets the activity to SCREEN_ORIENTATION_NOSENSOR, so it no longer follows the
                // sensor while the feed is hidden.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
        } else {
            // When shown again, the feed posts ShowHomeEvent, handles any pending comment_album
            // task, shows a pending popup if one exists, and then reloads the first page.
            EventBus.getDefault().post(new ShowHomeEvent());
            refreshOnCommentAlbum();
            if (PopupManager.getInstance().hasPendingPopup()) {
                PopupManager.getInstance().showPopup(getActivity());
            }
            ((RecommendPresenter) presenter).loadFirstPage();
        }
    }

    /**
     * OnPause.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pauses, then calls release(true), then detaches the container. Because the container
        // becomes null, the next preparePlay for any model goes through startPlay and loads the
        // url again.
        if (player != null) {
            player.pause();
            player.release(true);
            if (player.getContainer() != null) {
                player.getContainer().removeView(overlayLayout);
                player.setContainer(null);
            }
            if (getActivity() != null)
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
    }

    /**
     * OnStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        // A new GlobalLayoutListener holding this fragment is added on every onStart call.
        contentFrame.getViewTreeObserver()
                .addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    }

    /**
     * Login triggers loadFirstPage and then refreshData(true) on the presenter. onUserRemoved does
     * the same for logout.
     */
    @Override
    public void onUserAdded(String account, PlatformType platformType, UserItem userItem) {
        ((RecommendPresenter) presenter).loadFirstPage();
        ((RecommendPresenter) presenter).refreshData(true);
    }

    @Override
    public void onUserRemoved(UserItem userItem) {
        ((RecommendPresenter) presenter).loadFirstPage();
        ((RecommendPresenter) presenter).refreshData(true);
    }

    public void scrollToTop() {
        // Playback stops first, because the playing row is about to scroll away.
        stopPlay();
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    private boolean isViewVisible(View view) {
        // A null view counts as not visible.
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int viewtop = location[1];
        int viewbt = viewtop + view.getHeight();
        // Allows 5 px past each bound. With topOffset 200 and bottomOffset 1800, a view with top
        // 196 and bottom 1804 passes, while a top of 194 fails.
        return (viewtop >= (topOffset - 5) && viewbt <= (bottomOffset + 5));
    }

    private void playInView(View view) {
        if (view != null) {
            // activeContainer becomes this row's video container. preparePlay and startPlay move
            // the overlay and the player into it.
            activeContainer = (ViewGroup) view.findViewById(R.id.item_video_container);
            playModel(selectedModel);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tries to show the spell banner on each resume, from the cached config or after a config
        // request.
        loadSpellBanner();
        // The config is read again so the ad check uses the current configuration. getBannerView
        // reuses an existing BannerView, and only loadAD runs again.
        tencentAdConfig =
                ConfigurationManager.getInstance().getCurrentConfig().getTencentAdConfig();
        if (tencentAdConfig != null && tencentAdConfig.isRecListAdBanner()
                && !TextUtils.isEmpty(tencentAdConfig.getAppMediaId())) {
            getBannerView().loadAD();
        }
        ((RecommendPresenter) presenter).loadFirstPage();
    }

    /**
     * 显示拼单
     */
    final void showSpell() {
        // Nothing shows for an empty list. Otherwise only the first groupon is shown.
        if (CollectionUtils.isEmpty(grouponList)) {
            return;
        }
        GrouponNewAddModel grouponNewAddModel = grouponList.get(0);
        SimpleDraweeView simpleDraweeView =
                (SimpleDraweeView) spellLayout.findViewById(R.id.imgv_grouponDetail_head_icon);
        TextView tvContent = (TextView) spellLayout.findViewById(R.id.tv_spell_content);
        TextView tvTip = (TextView) spellLayout.findViewById(R.id.tv_spell_time);
        GenericDraweeHierarchy draweeHierarchy = simpleDraweeView.getHierarchy();
        // setCornersRadii takes top-left, top-right, bottom-right and bottom-left in that order,
        // so only the left corners get the 6 dp radius.
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setCornersRadii(
                UiUtils.dp2px(RunningEnvironment.getInstance().getApplicationContext(), 6.0F), 0, 0,
                UiUtils.dp2px(RunningEnvironment.getInstance().getApplicationContext(), 6.0F));
        draweeHierarchy.setRoundingParams(roundingParams);

        // grouponNewAddModel.getApp() is used without a null check, so each groupon must carry an
        // app.
        simpleDraweeView.setImageURI(grouponNewAddModel.getApp().getAbsImage());
        tvTip.setText("刚刚发起了一个拼单");
        // The fallback name stays when no anchor has participation type initiator. Otherwise the
        // first initiator found supplies the name.
        String anchorName = "未知用户";
        if (!CollectionUtils.isEmpty(grouponNewAddModel.getAnchorList())) {
            for (SpellAnchorBean anchorBean : grouponNewAddModel.getAnchorList()) {
                String type = "initiator";
                if (type.equals(anchorBean.getParticipationType())) {
                    anchorName = anchorBean.getAbstitle();
                    break;
                }
            }
        }
        tvContent.setText(anchorName);
        // Any running slide animation is cleared before the layout is made visible again.
        spellLayout.clearAnimation();
        spellLayout.setVisibility(View.VISIBLE);
        // Message 12 is posted after spellDisplayDelay, 5000 ms by default. messageHandler must
        // already exist, which initSpellLayout ensures during initViews.
        messageHandler.sendEmptyMessageDelayed(12, spellDisplayDelay);
    }

    /**
     * Back key forwarded by MainFragment; this feed keeps nothing to close on back, so the key
     * goes on to the main screen.
     */
    public boolean onBackKeyPressed(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 关闭拼单
     */
    final void hideSpell() {
        // Returns when the spell layout was never built.
        if (spellLayout == null) {
            return;
        }
        // Slides the layout left by its own width (from 0 to -1 relative to itself) with no
        // vertical move, over slideDuration, 300 ms by default. SlideOutListener receives the
        // animation callbacks.
        TranslateAnimation hideAnim =
                new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                        -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        hideAnim.setDuration(slideDuration);
        hideAnim.setAnimationListener(new SlideOutListener(this));
        spellLayout.clearAnimation();
        spellLayout.startAnimation(hideAnim);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGrouponDataExchange(GrouponDataEvent event) {
        // Null events are ignored. The event does its own work in handle(), on the main thread.
        if (event != null) {
            event.handle();
        }
    }

    /**
     * 腾讯广告
     *
     * @return banner
     */
    private BannerView getBannerView() {
        // Built once and reused. Only the first call adds it to adContainer, so the view never
        // gets a second parent.
        if (bannerView != null) {
            return bannerView;
        }
        // Uses tencentAdConfig's media id, which both callers check is non-empty before calling.
        bannerView = new BannerView(getActivity(), ADSize.BANNER, tencentAdConfig.getAppMediaId(),
                "YOUR_BANNER_POS_ID");
        // Ad callbacks go to BannerAdListener, which holds this fragment.
        bannerView.setADListener(new BannerAdListener(this));
        adContainer.addView(bannerView);
        return bannerView;
    }

    /**
     * A payment result event triggers refreshData(true) on the presenter, on the main thread.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PayResultEvent event) {
        ((RecommendPresenter) presenter).refreshData(true);
    }

    /**
     * A customize-refresh event reloads the feed the same way.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCustomize(CustomizeRefreshEvent event) {
        ((RecommendPresenter) presenter).refreshData(true);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckedOrderGame(CheckedOrderEvent event) {
        // Only redraws the bound rows so they reflect the change. No data is reloaded.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 消息小红点事件
     *
     * @param event MyMessageReturnModel
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearRedDot(MyMessageReturnModel event) {
        // Any MyMessageReturnModel posted on the bus hides the unread badge by setting the count
        // to 0.
        setUnreadCount(0);
    }

    /**
     * 推荐列表适配器
     */
    class RecommendListAdapter
            extends
            com.chad.library.adapter.base.BaseQuickAdapter<RecommendListModel, BaseViewHolder> {
        /**
         * Reference to the outer fragment, reachable by listeners that are created with this
         * adapter as their argument.
         */
        final MvpRecommendListFragment fragment = MvpRecommendListFragment.this;

        /**
         * RecommendListAdapter.
         *
         * @param data data
         */
        public RecommendListAdapter(@Nullable List<RecommendListModel> data) {
            super(data);
            // RecommendMultiTypeDelegate chooses each row's type. The ids 0 to 7 below map those
            // types to layouts, and types 1 and 2 share one layout while differing only in how
            // they are bound.
            setMultiTypeDelegate(new RecommendMultiTypeDelegate(this, MvpRecommendListFragment.this));
            getMultiTypeDelegate().registerItemType(0, R.layout.recommend_list_slide_item_layout);
            getMultiTypeDelegate().registerItemType(1,
                    R.layout.view_recommend_item_compact_new_layout);
            getMultiTypeDelegate().registerItemType(2,
                    R.layout.view_recommend_item_compact_new_layout);
            getMultiTypeDelegate().registerItemType(3, R.layout.recommend_list_app_item_layout);
            getMultiTypeDelegate().registerItemType(4, R.layout.item_recommend_psitem_layout);
            getMultiTypeDelegate().registerItemType(5, R.layout.item_recommend_activity_layout);
            getMultiTypeDelegate().registerItemType(6, R.layout.item_recommend_theTest_layout);
            getMultiTypeDelegate().registerItemType(7, R.layout.item_recommend_onboard_layout);
        }

        /**
         * convert.
         *
         * @param helper BaseViewHolder
         * @param item RecommendListModel
         */
        @Override
        protected void convert(final BaseViewHolder helper, final RecommendListModel item) {
            // The local type and the switch read the same getItemViewType. A type outside 0 to 7
            // leaves the row unbound.
            int type = helper.getItemViewType();
            switch (helper.getItemViewType()) {
                case 0:
                    bindSlideItem(helper, item);
                    break;
                case 1:
                    bindHotTopicItem(helper, item, type);
                    break;
                case 2:
                    bindBlockHeader(helper, item, type);
                    break;
                case 3:
                    bindAppItemSafe(helper, item);
                    break;
                case 4:
                    bindAdItem(helper, item);
                    break;
                case 5:
                    bindActivityItem(helper, item);
                    break;
                case 6:
                    bindTheTestItem(helper, item);
                    break;
                case 7:
                    bindOnBoardItem(helper, item);
                    break;

            }
        }

        /**
         * bindOnBoardItem.
         * 
         * @param helper BaseViewHolder
         * @param recommendListModel RecommendListModel
         */
        private void bindOnBoardItem(BaseViewHolder helper, RecommendListModel recommendListModel) {
            // ll_root is registered as a child click target, delivered to the
            // ItemChildClickListener set in initRecyclerView.
            helper.addOnClickListener(R.id.ll_root);
            TextView tv_header_title = helper.getView(R.id.tv_header_title);
            // A null model or empty content falls back to the fixed title text.
            if (recommendListModel == null || TextUtils.isEmpty(recommendListModel.getContent())) {
                tv_header_title.setText("安利墙");
            } else {
                tv_header_title.setText(recommendListModel.getContent());
            }

            RecyclerView item_recommend_onboard_recyclerView =
                    helper.getView(R.id.item_recommend_onboard_recyclerView);
            item_recommend_onboard_recyclerView.setItemAnimator(null);
            // A new horizontal LayoutManager and adapter are created on every bind, so a recycled
            // row never shows the previous row's list.
            LinearLayoutManager linearLayoutManager =
                    new LinearLayoutManager(MvpRecommendListFragment.this.getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            item_recommend_onboard_recyclerView.setLayoutManager(linearLayoutManager);
            // to avoid nestedscrolling conflict
            item_recommend_onboard_recyclerView.setNestedScrollingEnabled(false);
            List<AnliModel> anli_block_list = recommendListModel.getAnli_block_list();
            RecommendOnBoardAdapter adapter =
                    new RecommendOnBoardAdapter(R.layout.recommend_onboard_layout, anli_block_list);
            // The nested adapter gets the activity from the outer fragment.
            adapter.setActivity(getActivity());
            item_recommend_onboard_recyclerView.setAdapter(adapter);
        }


        /**
         * 即将开测模块
         * 
         * @param helper BaseViewHolder
         * @param recommendListModel RecommendListModel
         */
        private void bindTheTestItem(BaseViewHolder helper, RecommendListModel recommendListModel) {
            // ll_test_root is a child click target for ItemChildClickListener. The title text is
            // fixed.
            helper.addOnClickListener(R.id.ll_test_root);
            TextView tvTitle = (TextView) helper.getView(R.id.tv_test_title);
            tvTitle.setText("即将开测");
            // set horizontal recycler view
            RecyclerView recommend_theTest_recyclerView =
                    (RecyclerView) helper.getView(R.id.recommend_theTest_recyclerView);
            // 设置LinearLayoutManager
            LinearLayoutManager linearLayoutManager =
                    new LinearLayoutManager(MvpRecommendListFragment.this.getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recommend_theTest_recyclerView.setLayoutManager(linearLayoutManager);
            // to avoid nestedscrolling conflict
            recommend_theTest_recyclerView.setNestedScrollingEnabled(false);
            // Each bind builds a new RecommendTheTestAdapter over the model's waittest_block_list.
            BaseQuickAdapter recommend_theTest_items_adapter = new RecommendTheTestAdapter(
                    R.layout.item_rv_recommend_layout, recommendListModel.getWaittest_block_list());
            recommend_theTest_items_adapter
                    .setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view,
                                int position) {
                            // Only taps on recommend_gameItem_linearLayout open
                            // GameDetailFragment, using the absId of the tapped
                            // MaoZhuaGameDetailModel.
                            if (view.getId() == R.id.recommend_gameItem_linearLayout) {
                                MaoZhuaGameDetailModel waitTestItem = (MaoZhuaGameDetailModel) adapter
                                        .getData().get(position);
                                GameDetailFragment.start(MvpRecommendListFragment.this.getActivity(),
                                        waitTestItem.getAbsId());
                            }
                        }
                    });
            recommend_theTest_recyclerView.setAdapter(recommend_theTest_items_adapter);
        }


        /**
         * 绑定游戏型item.
         * 
         * @param helper BaseViewHolder
         * @param item RecommendListModel
         */
        private void bindAppItemSafe(BaseViewHolder helper, final RecommendListModel item) {
            // Any exception while binding is printed and swallowed, so the row stays partly bound
            // instead of the list failing.
            try {
                ViewGroup.LayoutParams appItemLayoutParams =
                        helper.getView(R.id.recommend_item_linearLayout).getLayoutParams();
                // The row and its image both get the size UiUtils.calcItemSize returns for 750 by
                // 699.
                int[] size = UiUtils.calcItemSize(getActivity(), 750, 699, 1, 0, 0, 0);
                appItemLayoutParams.width = size[0];
                appItemLayoutParams.height = size[1];

                ViewGroup.LayoutParams paramsSimpleDrawee =
                        helper.getView(R.id.item_illustrate_simpleDraweeView).getLayoutParams();
                paramsSimpleDrawee.width = size[0];
                paramsSimpleDrawee.height = size[1];

                // A missing type counts as app. Any other type goes to
                // bindTopicOrCollectionSimple.
                String type = item.getType();
                if (TextUtils.isEmpty(type)) {
                    type = "app";
                }
                if ("app".equals(type)) {
                    bindGameItemSimple(helper, item);
                } else {
                    bindTopicOrCollectionSimple(helper, item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void bindGameItemSimple(BaseViewHolder helper, final RecommendListModel item) {
            // 大图
            if (!TextUtils.isEmpty(item.getAbsImage())) {
                ((ColorSimpleDraweeView) helper.getView(R.id.item_illustrate_simpleDraweeView)).loadImage(item.getAbsImage(),
                        helper.getView(R.id.item_illustrate_simpleDraweeView), false);
            } else {
                ((ColorSimpleDraweeView) helper.getView(R.id.item_illustrate_simpleDraweeView)).loadImage(
                        "res://" + AppContextHolder.getInstance().getContext().getPackageName()
                                + "/" + R.drawable.im_game_default_640,
                        helper.getView(R.id.item_illustrate_simpleDraweeView), false);
            }

            // EmptyUtils.isNullPath is given the same getter chain that the branch then calls.
            if (!EmptyUtils.isNullPath(item, "getApp().getAbsImage()")) {
                ((ColorSimpleDraweeView) helper.getView(R.id.item_gameIcon_simpleDraweeView)).loadImage(
                        item.getApp().getAbsImage(), helper.getView(R.id.item_gameIcon_simpleDraweeView),
                        false);
            } else {
                ((ColorSimpleDraweeView) helper.getView(R.id.item_gameIcon_simpleDraweeView)).loadImage(
                        "res://" + AppContextHolder.getInstance().getContext().getPackageName()
                                + "/" + R.drawable.game_icon_default,
                        helper.getView(R.id.item_gameIcon_simpleDraweeView), false);
            }
            // 推荐人头像
            if (!EmptyUtils.isNullPath(item, "getAnchor().getAbsImage()")) {
                ((ColorSimpleDraweeView) helper.getView(R.id.imgv_anchorAvatar)).setImageURI(Uri.parse(item.getAnchor()
                        .getAbsImage()));
            } else {
                ((ColorSimpleDraweeView) helper.getView(R.id.imgv_anchorAvatar)).setImageURI(Uri
                        .parse("res://"
                                + AppContextHolder.getInstance().getContext().getPackageName()
                                + "/" + R.drawable.load_icon_default));
            }

            // 推荐人认证图标
            if (!EmptyUtils.isNullPath(item, "getAnchor().getAuthIcon()")) {
                // The certification icon shows only when the anchor has an auth icon, and it is
                // hidden again below when there is no anchor.
                helper.getView(R.id.iv_certification_intro).setVisibility(View.VISIBLE);
                ((ColorSimpleDraweeView) helper.getView(R.id.iv_certification_intro)).setImageURI(Uri.parse(item.getAnchor()
                        .getAuthIcon()));
            } else {
                helper.getView(R.id.iv_certification_intro).setVisibility(View.GONE);
            }

            // 游戏标题
            if (!EmptyUtils.isNullPath(item, "getApp().getAbstitle()")) {
                ((TextView) helper.getView(R.id.tv_gameLabel)).setText(item.getApp()
                        .getAbstitle());
            } else {
                ((TextView) helper.getView(R.id.tv_gameLabel)).setText("");
            }

            // 推荐人信息
            if (item.getAnchor() != null) {
                // With an anchor, the label and avatar show and imv_del_anchor hides. Without one
                // it is the reverse, and the certification icon is hidden too.
                helper.getView(R.id.tv_recommendLabel).setVisibility(View.VISIBLE);
                helper.getView(R.id.imgv_anchorAvatar).setVisibility(View.VISIBLE);
                helper.getView(R.id.imv_del_anchor).setVisibility(View.GONE);
                if (!EmptyUtils.isNullPath(item, "getAnchor().getAbstitle()")) {
                    ((TextView) helper.getView(R.id.tv_recommendLabel)).setText("由" + item.getAnchor()
                            .getAbstitle() + "推荐");
                } else {
                    ((TextView) helper.getView(R.id.tv_recommendLabel)).setText("由推荐");
                }
            } else {
                helper.getView(R.id.tv_recommendLabel).setVisibility(View.GONE);
                helper.getView(R.id.imgv_anchorAvatar).setVisibility(View.GONE);
                helper.getView(R.id.iv_certification_intro).setVisibility(View.GONE);
                helper.getView(R.id.imv_del_anchor).setVisibility(View.VISIBLE);
            }


            // 推荐评语显示
            if (!EmptyUtils.isNullPath(item, "getContent()")) {
                ((TextView) helper.getView(R.id.item_illustrate_infoTextView)).setText(item
                        .getContent());
            } else {
                ((TextView) helper.getView(R.id.item_illustrate_infoTextView)).setText("");
            }
            // 下载组件显示，针对app
            if (item.getApp() != null) {
                // The download button is rebound to this row's app with progress reset to 0 and
                // then refreshed, so it shows this app's state and not one from a recycled row.
                helper.getView(R.id.item_illustrate_downloadBtn).setVisibility(View.VISIBLE);
                ((GameDownloadButton) helper.getView(R.id.item_illustrate_downloadBtn)).bindGame(
                        item.getApp(), null, null);
                ((GameDownloadButton) helper.getView(R.id.item_illustrate_downloadBtn))
                        .setProgress(0.0F);
                ((GameDownloadButton) helper.getView(R.id.item_illustrate_downloadBtn))
                        .refresh();
            } else {
                helper.getView(R.id.item_illustrate_downloadBtn).setVisibility(View.GONE);
            }

            // 是否显示试玩
            if (item.getApp() != null && item.getApp().isCanTestPlay()) {
                // The try-play button shows only for an app that reports isCanTestPlay.
                helper.getView(R.id.recommend_playTryBtn_in_recommend_imgV).setVisibility(
                        View.VISIBLE);
            } else {
                helper.getView(R.id.recommend_playTryBtn_in_recommend_imgV).setVisibility(
                        View.GONE);
            }
            // 点击启动试玩
            helper.getView(R.id.recommend_playTryBtn_in_recommend_imgV).setOnClickListener(
                    new RecommendGameClickListener3(this, item));
            // 点击推荐人认证
            helper.getView(R.id.iv_certification_intro)
                    .setOnClickListener(new CertificationIntroClickListener3(this));
            // 点击推荐人名字
            helper.getView(R.id.tv_recommendLabel)
                    .setOnClickListener(new AnchorAvatarClickListener(this, item));
            // 点击推荐人头像
            helper.getView(R.id.imgv_anchorAvatar).setOnClickListener(
                    new RecommendAnchorClickListener2(this, item));
            // 点击每整个item
            helper.getConvertView().setOnClickListener(new RecommendClickListener2(this, item));

            // 发起拼单
            MaoZhuaGameDetailModel app = item.getApp();

            if (app != null) {
                if (app.isBuy()) {
                    helper.getView(R.id.imgv_spell_tag).setVisibility(View.GONE);
                } else {
                    if (app.getGrouponApkPrice() > 0) {
                        helper.getView(R.id.imgv_spell_tag).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.imgv_spell_tag).setVisibility(View.GONE);
                    }
                }
            } else {
                helper.getView(R.id.imgv_spell_tag).setVisibility(View.GONE);
            }
        }

        /**
         * Binds topic and collection rows without video. An empty type leaves the row as it is.
         */
        private void bindTopicOrCollectionSimple(BaseViewHolder helper, final RecommendListModel item) {
            String type = item.getType();
            if (TextUtils.isEmpty(type)) {
                return;
            }
            // Download and try-play start hidden. Only a topic that has an app shows them again
            // below.
            helper.getView(R.id.item_illustrate_downloadBtn).setVisibility(View.GONE);
            helper.getView(R.id.recommend_playTryBtn_in_recommend_imgV).setVisibility(View.GONE);

            // 大图
            if (!TextUtils.isEmpty(item.getAbsImage())) {
                ((ColorSimpleDraweeView) helper.getView(R.id.item_illustrate_simpleDraweeView)).loadImage(item.getAbsImage(),
                        helper.getView(R.id.item_illustrate_simpleDraweeView), false);
            } else {
                ((ColorSimpleDraweeView) helper.getView(R.id.item_illustrate_simpleDraweeView)).loadImage(
                        "res://" + AppContextHolder.getInstance().getContext().getPackageName()
                                + "/" + R.drawable.im_game_default_640,
                        helper.getView(R.id.item_illustrate_simpleDraweeView), false);
            }
            // INVISIBLE hides the game icon but keeps its layout space.
            helper.getView(R.id.item_gameIcon_simpleDraweeView).setVisibility(View.INVISIBLE);

            // 推荐人头像
            if (!EmptyUtils.isNullPath(item, "getAnchor().getAbsImage()")) {
                ((ColorSimpleDraweeView) helper.getView(R.id.imgv_anchorAvatar)).setImageURI(Uri.parse(item.getAnchor()
                        .getAbsImage()));
            } else {
                ((ColorSimpleDraweeView) helper.getView(R.id.imgv_anchorAvatar)).setImageURI(Uri
                        .parse("res://"
                                + AppContextHolder.getInstance().getContext().getPackageName()
                                + "/" + R.drawable.load_icon_default));
            }

            // 推荐人认证图标
            if (!EmptyUtils.isNullPath(item, "getAnchor().getAuthIcon()")) {
                // Same anchor and certification rules as bindGameItemSimple, but with different
                // click listeners for the avatar and name.
                helper.getView(R.id.iv_certification_intro).setVisibility(View.VISIBLE);
                ((ColorSimpleDraweeView) helper.getView(R.id.iv_certification_intro)).setImageURI(Uri.parse(item.getAnchor()
                        .getAuthIcon()));
            } else {
                helper.getView(R.id.iv_certification_intro).setVisibility(View.GONE);
            }

            // 推荐人信息
            if (item.getAnchor() != null) {
                helper.getView(R.id.tv_recommendLabel).setVisibility(View.VISIBLE);
                helper.getView(R.id.imgv_anchorAvatar).setVisibility(View.VISIBLE);
                helper.getView(R.id.imv_del_anchor).setVisibility(View.GONE);
                if (!EmptyUtils.isNullPath(item, "getAnchor().getAbstitle()")) {
                    ((TextView) helper.getView(R.id.tv_recommendLabel)).setText("由" + item.getAnchor()
                            .getAbstitle() + "推荐");
                } else {
                    ((TextView) helper.getView(R.id.tv_recommendLabel)).setText("由推荐");
                }
            } else {
                helper.getView(R.id.tv_recommendLabel).setVisibility(View.GONE);
                helper.getView(R.id.imgv_anchorAvatar).setVisibility(View.GONE);
                helper.getView(R.id.iv_certification_intro).setVisibility(View.GONE);
                helper.getView(R.id.imv_del_anchor).setVisibility(View.VISIBLE);
            }
            // 点击推荐人认证
            helper.getView(R.id.iv_certification_intro).setOnClickListener(
                    new CertificationIntroClickListener3(this));
            // 点击推荐人头像
            helper.getView(R.id.imgv_anchorAvatar).setOnClickListener(
                    new AnchorAvatarClickListener(this, item));
            // 点击推荐人名字
            helper.getView(R.id.tv_recommendLabel).setOnClickListener(
                    new AnchorClickListener3(this, item));

            // 推荐评语显示
            if (!EmptyUtils.isNullPath(item, "getContent()")) {
                ((TextView) helper.getView(R.id.item_illustrate_infoTextView)).setText(item
                        .getContent());
            } else {
                ((TextView) helper.getView(R.id.item_illustrate_infoTextView)).setText("");
            }

            // Topic rows open through TopicClickListener and may show the topic's app download
            // button. Collection rows open through MvpRecommendCollectionClickListener. Any other
            // type sets no title and no row click.
            if (type.equals("topic")) {
                // 标题
                if (!EmptyUtils.isNullPath(item, "getTopic().getAbstitle()")) {
                    ((TextView) helper.getView(R.id.tv_gameLabel)).setText(item.getTopic()
                            .getAbstitle());
                } else {
                    ((TextView) helper.getView(R.id.tv_gameLabel)).setText("");
                }
                helper.getConvertView().setOnClickListener(
                        new TopicClickListener(this, item));

                // 下载组件显示，针对频道的游戏
                if (item.getTopic() != null && item.getTopic().getApp() != null) {
                    // The download button is bound to the topic's app, with progress reset to 0,
                    // and then refreshed.
                    helper.getView(R.id.item_illustrate_downloadBtn).setVisibility(View.VISIBLE);
                    ((GameDownloadButton) helper.getView(R.id.item_illustrate_downloadBtn)).bindGame(
                            item.getTopic().getApp(), null, null);
                    ((GameDownloadButton) helper.getView(R.id.item_illustrate_downloadBtn))
                            .setProgress(0.0F);
                    ((GameDownloadButton) helper.getView(R.id.item_illustrate_downloadBtn))
                            .refresh();
                } else {
                    ((GameDownloadButton) helper.getView(R.id.item_illustrate_downloadBtn))
                            .setVisibility(View.GONE);
                }

                // Try-play shows only when the topic has an app that reports isCanTestPlay.
                if (item.getTopic() != null && item.getTopic().getApp() != null
                        && item.getTopic().getApp().isCanTestPlay()) {
                    helper.getView(R.id.recommend_playTryBtn_in_recommend_imgV).setVisibility(
                            View.VISIBLE);
                } else {
                    helper.getView(R.id.recommend_playTryBtn_in_recommend_imgV).setVisibility(
                            View.GONE);
                }
                helper.getView(R.id.recommend_playTryBtn_in_recommend_imgV).setOnClickListener(
                        new GameRecommendClickListener(this, item));

                if (item.getTopic() != null) {
                    MaoZhuaGameDetailModel app = item.getTopic().getApp();
                    if (app != null) {
                        if (app.isBuy()) {
                            helper.getView(R.id.imgv_spell_tag).setVisibility(View.GONE);
                        } else if (app.getGrouponApkPrice() > 0) {
                            helper.getView(R.id.imgv_spell_tag).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.imgv_spell_tag).setVisibility(View.GONE);
                        }
                    } else {
                        helper.getView(R.id.imgv_spell_tag).setVisibility(View.GONE);
                    }
                } else {
                    helper.getView(R.id.imgv_spell_tag).setVisibility(View.GONE);
                }
            } else if (type.equals("collection")) {
                // 标题
                if (!EmptyUtils.isNullPath(item, "getCollection().getAbstitle()")) {
                    ((TextView) helper.getView(R.id.tv_gameLabel)).setText(item.getCollection()
                            .getAbstitle());
                } else {
                    ((TextView) helper.getView(R.id.tv_gameLabel)).setText("");
                }
                helper.getConvertView().setOnClickListener(
                        new MvpRecommendCollectionClickListener(this, item));
            }
        }

        /**
         * Binds a slide row for an app. The play icon shows only on the trailer branch. Every
         * other branch hides it and loads an image instead.
         */
        private void bindGameItem(BaseViewHolder helper, final RecommendListModel item) {
            // 播放图标
            helper.getView(R.id.item_play_layout).setVisibility(View.VISIBLE);
            // 配图，如有试玩显示试玩，否则显示游戏截图
            if (item.getApp() == null) {
                // 如果游戏为空,则显示默认图
                helper.getView(R.id.item_play_layout).setVisibility(View.GONE);
                // A row without an app shows the default 640 game drawable.
                String res =
                        "res://" + AppContextHolder.getInstance().getContext().getPackageName()
                                + "/" + R.drawable.im_game_default_640;
                ((ColorSimpleDraweeView) helper.getView(R.id.item_illustrate_simpleDraweeView)).loadImage(res,
                        helper.getView(R.id.item_illustrate_simpleDraweeView), false);
            } else if (item.getApp().getTrailer() != null) {
                // A trailer with a thumbnail url shows that thumbnail. A trailer without one shows
                // the default drawable but keeps the play icon.
                if (item.getApp().getTrailer().getThumbnail() != null
                        && !TextUtils.isEmpty(item.getApp().getTrailer().getThumbnail().getUrl())) {
                    // 视频
                    // 先判定尺寸，如果是竖图片，按高度等比缩放并居中
                    if (item.getApp().getTrailer().getThumbnail().getWidth() < item.getApp()
                            .getTrailer().getThumbnail().getHeight()) {
                        // A portrait thumbnail, narrower than it is tall, gets a blurred copy as
                        // background behind a centered image fitted to the row height.
                        loadBlurredImage(item.getApp().getTrailer().getThumbnail().getUrl(),
                                ((SimpleDraweeView) helper.getView(R.id.item_illustrate_backgroundImageView)));

                        int[] ss = UiUtils.calcItemSize(getActivity(), 750, 422, 1, 0, 0, 0);
                        // The width keeps the thumbnail's aspect ratio at height ss[1], in integer
                        // math. For example, with ss[1] 400 and a 720 by 1280 thumbnail, the width
                        // is 400 * 720 / 1280 = 225.
                        RelativeLayout.LayoutParams params =
                                new RelativeLayout.LayoutParams(
                                        ss[1]
                                                * item.getApp().getTrailer().getThumbnail()
                                                        .getWidth()
                                                / item.getApp().getTrailer().getThumbnail()
                                                        .getHeight(), ss[1]);

                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        helper.getView(R.id.item_illustrate_simpleDraweeView)
                                .setLayoutParams(params);

                        ((ColorSimpleDraweeView) helper.getView(R.id.item_illustrate_simpleDraweeView)).loadImage(item
                                .getApp().getTrailer().getThumbnail().getUrl(),
                                helper.getView(R.id.item_illustrate_simpleDraweeView), false);
                    } else {
                        ((ColorSimpleDraweeView) helper.getView(R.id.item_illustrate_simpleDraweeView)).loadImage(item
                                .getApp().getTrailer().getThumbnail().getUrl(),
                                helper.getView(R.id.item_illustrate_simpleDraweeView), false);
                    }
                } else {
                    String res =
                            "res://"
                                    + AppContextHolder.getInstance().getContext()
                                            .getPackageName() + "/" + R.drawable.im_game_default_640;
                    ((ColorSimpleDraweeView) helper.getView(R.id.item_illustrate_simpleDraweeView)).loadImage(res,
                            helper.getView(R.id.item_illustrate_simpleDraweeView), false);
                }


            } else if (item.getApp().getBanner() != null) {
                // 图片
                helper.getView(R.id.item_play_layout).setVisibility(View.GONE);
                // Banner rows show no play icon. A null banner url falls back to the default
                // drawable.
                if (item.getApp().getBanner().getUrl() != null) {
                    ((ColorSimpleDraweeView) helper.getView(R.id.item_illustrate_simpleDraweeView)).loadImage(item.getApp()
                            .getBanner().getUrl(),
                            helper.getView(R.id.item_illustrate_simpleDraweeView), false);
                } else {
                    String res =
                            "res://"
                                    + AppContextHolder.getInstance().getContext()
                                            .getPackageName() + "/" + R.drawable.im_game_default_640;
                    ((ColorSimpleDraweeView) helper.getView(R.id.item_illustrate_simpleDraweeView)).loadImage(res,
                            helper.getView(R.id.item_illustrate_simpleDraweeView), false);
                }
            } else {
                // 默认图
                helper.getView(R.id.item_play_layout).setVisibility(View.GONE);
                String res =
                        "res://" + AppContextHolder.getInstance().getContext().getPackageName()
                                + "/" + R.drawable.im_game_default_640;
                ((ColorSimpleDraweeView) helper.getView(R.id.item_illustrate_simpleDraweeView)).loadImage(res,
                        helper.getView(R.id.item_illustrate_simpleDraweeView), false);
            }

            // personal_system rows show the layout_recommend_fromTo_xihuan group through
            // bindPersonalRecommend. All other rows show the anchor group.
            ViewGroup groupSystem = helper.getView(R.id.layout_recommended_fromTo);
            ViewGroup groupPersonal = helper.getView(R.id.layout_recommend_fromTo_xihuan);
            if ("personal_system".equals(item.getFrom())) {
                // 个人
                bindPersonalRecommend(helper, groupSystem, groupPersonal, item);
            } else {
                // 系统
                groupPersonal.setVisibility(View.GONE);
                // The system branch applies the same avatar, certification and label rules as the
                // simple bindings.
                groupSystem.setVisibility(View.VISIBLE);

                // 推荐人头像
                if (!EmptyUtils.isNullPath(item, "getAnchor().getAbsImage()")) {
                    ((ColorSimpleDraweeView) helper.getView(R.id.imgv_anchorAvatar)).setImageURI(Uri.parse(item.getAnchor()
                            .getAbsImage()));
                } else {
                    ((ColorSimpleDraweeView) helper.getView(R.id.imgv_anchorAvatar)).setImageURI(Uri
                            .parse("res://"
                                    + AppContextHolder.getInstance().getContext().getPackageName()
                                    + "/" + R.drawable.load_icon_default));
                }

                // 推荐人认证图标
                if (!EmptyUtils.isNullPath(item, "getAnchor().getAuthIcon()")) {
                    helper.getView(R.id.iv_certification_intro).setVisibility(View.VISIBLE);
                    ((ColorSimpleDraweeView) helper.getView(R.id.iv_certification_intro)).setImageURI(Uri.parse(item.getAnchor()
                            .getAuthIcon()));
                } else {
                    helper.getView(R.id.iv_certification_intro).setVisibility(View.GONE);
                }

                // 推荐人信息
                if (item.getAnchor() != null) {
                    helper.getView(R.id.tv_recommendLabel).setVisibility(View.VISIBLE);
                    helper.getView(R.id.imgv_anchorAvatar).setVisibility(View.VISIBLE);
                    helper.getView(R.id.imv_del_anchor).setVisibility(View.GONE);
                    if (!EmptyUtils.isNullPath(item, "getAnchor().getAbstitle()")) {
                        ((TextView) helper.getView(R.id.tv_recommendLabel)).setText("由" + item.getAnchor()
                                .getAbstitle() + "推荐");
                    } else {
                        ((TextView) helper.getView(R.id.tv_recommendLabel)).setText("由推荐");
                    }
                } else {
                    helper.getView(R.id.tv_recommendLabel).setVisibility(View.GONE);
                    helper.getView(R.id.imgv_anchorAvatar).setVisibility(View.GONE);
                    helper.getView(R.id.iv_certification_intro).setVisibility(View.GONE);
                    helper.getView(R.id.imv_del_anchor).setVisibility(View.VISIBLE);
                }
            }



            // 游戏标题
            if (!EmptyUtils.isNullPath(item, "getApp().getAbstitle()")) {
                ((TextView) helper.getView(R.id.tv_gameLabel)).setText(item.getApp()
                        .getAbstitle());
            } else {
                ((TextView) helper.getView(R.id.tv_gameLabel)).setText("");
            }

            // 推荐评语显示
            if (!EmptyUtils.isNullPath(item, "getContent()")) {
                ((TextView) helper.getView(R.id.item_illustrate_infoTextView)).setText(item
                        .getContent());
            } else {
                ((TextView) helper.getView(R.id.item_illustrate_infoTextView)).setText("");
            }
            // 下载组件显示，针对app
            if (item.getApp() != null) {
                // The download button is rebound to this app, with progress reset to 0, and then
                // refreshed.
                helper.getView(R.id.item_illustrate_downloadBtn).setVisibility(View.VISIBLE);
                ((GameDownloadButton) helper.getView(R.id.item_illustrate_downloadBtn)).bindGame(
                        item.getApp(), null, null);
                ((GameDownloadButton) helper.getView(R.id.item_illustrate_downloadBtn))
                        .setProgress(0.0F);
                ((GameDownloadButton) helper.getView(R.id.item_illustrate_downloadBtn))
                        .refresh();
            } else {
                ((GameDownloadButton) helper.getView(R.id.item_illustrate_downloadBtn))
                        .setVisibility(View.GONE);
            }

            // 是否显示试玩
            if (item.getApp() != null && item.getApp().isCanTestPlay()) {
                // Try-play shows only for an app that reports isCanTestPlay. Its tap goes to
                // GameRecommendClickListener.
                helper.getView(R.id.recommend_playTryBtn_in_recommend_imgV).setVisibility(
                        View.VISIBLE);
            } else {
                helper.getView(R.id.recommend_playTryBtn_in_recommend_imgV).setVisibility(
                        View.GONE);
            }
            // 点击启动试玩
            helper.getView(R.id.recommend_playTryBtn_in_recommend_imgV).setOnClickListener(
                    new GameRecommendClickListener(this, item));
            // 点击推荐人名字
            helper.getView(R.id.tv_recommendLabel).setOnClickListener(
                    new RecommendAnchorClickListener2(this, item));
            // 点击推荐人认证
            helper.getView(R.id.iv_certification_intro).setOnClickListener(
                    new CertificationIntroClickListener4(this));
            // 点击推荐人头像
            helper.getView(R.id.imgv_anchorAvatar).setOnClickListener(
                    new AnchorClickListener4(this, item));
            // 点击每整个item
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The game detail page is opened at the player's current position, or at 0
                    // when no player exists yet. Items without an app do nothing on tap.
                    if (item.getApp() != null) {
                        if (player != null) {
                            GameDetailFragment.startWithPosition(getActivity(), item.getApp().getAbsId(),
                                    MvpRecommendListFragment.this.player.getCurrentPosition());
                        } else {
                            GameDetailFragment.startWithPosition(getActivity(), item.getApp().getAbsId(), 0);
                        }

                    }
                }
            });
            // 点击播放按钮
            UiUtils.setOnSingleClickListener(helper.getView(R.id.item_illustrate_qualityImageView),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same rule as the row tap, but wrapped by
                            // UiUtils.setOnSingleClickListener.
                            if (item.getApp() != null) {
                                if (player != null) {
                                    GameDetailFragment.startWithPosition(getActivity(), item
                                            .getApp().getAbsId(),
                                            MvpRecommendListFragment.this.player.getCurrentPosition());
                                } else {
                                    GameDetailFragment.startWithPosition(getActivity(), item.getApp().getAbsId(), 0);
                                }
                            }
                        }
                    });

            // 发起拼单
            MaoZhuaGameDetailModel app = item.getApp();
            // A bought app hides the groupon count. An unbought one shows it only for a positive
            // count.
            if (app != null) {
                if (app.isBuy()) {
                    helper.getView(R.id.imgv_spell_tag).setVisibility(View.GONE);
                    helper.getView(R.id.textView_spell_count).setVisibility(View.GONE);
                } else {
                    if (app.getGrouponApkPrice() > 0) {
                        helper.getView(R.id.imgv_spell_tag).setVisibility(View.GONE);
                    } else {
                        helper.getView(R.id.imgv_spell_tag).setVisibility(View.GONE);
                    }
                    // The count label shows only for a positive groupon count, formatted by
                    // NumberFormatUtils between fixed prefix and suffix text.
                    if (app.getStat() != null && app.getStat().getGrouponCount() > 0) {
                        helper.getView(R.id.textView_spell_count).setVisibility(View.VISIBLE);
                        ((AppCompatTextView) helper.getView(R.id.textView_spell_count)).setText("已拼"
                                + NumberFormatUtils.format(app.getStat().getGrouponCount()) + "单");
                    } else {
                        helper.getView(R.id.textView_spell_count).setVisibility(View.GONE);
                    }
                }
            } else {
                helper.getView(R.id.imgv_spell_tag).setVisibility(View.GONE);
                helper.getView(R.id.textView_spell_count).setVisibility(View.GONE);
            }
        }

        /**
         * 频道/合集模板形式
         * 
         * @param helper BaseViewHolder
         * @param item RecommendListModel
         */
        private void bindTopicOrCollectionItem(BaseViewHolder helper, final RecommendListModel item) {
            // Binds a slide row for a topic or collection. An empty type returns before anything
            // is bound.
            String type = item.getType();
            if (TextUtils.isEmpty(type)) {
                return;
            }
            // 获取详情按钮
            helper.getView(R.id.item_illustrate_downloadBtn).setVisibility(View.GONE);
            // 试玩按钮
            helper.getView(R.id.recommend_playTryBtn_in_recommend_imgV).setVisibility(View.GONE);
            // 播放图标
            helper.getView(R.id.item_play_layout).setVisibility(View.VISIBLE);

            // A collection shows its trailer thumbnail with the play icon, or its own absImage
            // without the icon when it has no trailer.
            if (type.equals("collection")) {
                if (item.getCollection() != null && item.getCollection().getTrailer() != null) {
                    // A thumbnail with an empty url falls back to the default drawable but keeps
                    // the play icon.
                    if (item.getCollection().getTrailer().getThumbnail() != null
                            && !TextUtils.isEmpty(item.getCollection().getTrailer()
                                    .getThumbnail().getUrl())) {
                        // 先判定尺寸，如果是竖图片，按高度等比缩放并居中
                        if (item.getCollection().getTrailer().getThumbnail().getWidth() < item
                                .getCollection().getTrailer().getThumbnail().getHeight()) {
                            loadBlurredImage(item.getCollection().getTrailer().getThumbnail()
                                    .getUrl(),
                                    ((SimpleDraweeView) helper
                                            .getView(R.id.item_illustrate_backgroundImageView)));
                            int[] ss = UiUtils.calcItemSize(getActivity(), 750, 422, 1, 0, 0, 0);
                            // Same height-fit rule as in bindGameItem. A 720 by 1280 thumbnail at
                            // a height of 400 is 225 wide.
                            RelativeLayout.LayoutParams params =
                                    new RelativeLayout.LayoutParams(
                                            ss[1]
                                                    * item.getCollection().getTrailer()
                                                            .getThumbnail().getWidth()
                                                    / item.getCollection().getTrailer()
                                                            .getThumbnail().getHeight(), ss[1]);

                            params.addRule(RelativeLayout.CENTER_IN_PARENT);
                            helper.getView(R.id.item_illustrate_simpleDraweeView)
                                    .setLayoutParams(params);

                            ((ColorSimpleDraweeView) helper.getView(R.id.item_illustrate_simpleDraweeView)).loadImage(item
                                    .getCollection().getTrailer().getThumbnail().getUrl(),
                                    helper.getView(R.id.item_illustrate_simpleDraweeView),
                                    false);
                        } else {
                            ((ColorSimpleDraweeView) helper.getView(R.id.item_illustrate_simpleDraweeView)).loadImage(item
                                    .getCollection().getTrailer().getThumbnail().getUrl(),
                                    helper.getView(R.id.item_illustrate_simpleDraweeView),
                                    false);
                        }
                    } else {
                        String res =
                                "res://"
                                        + AppContextHolder.getInstance().getContext()
                                                .getPackageName() + "/"
                                        + R.drawable.im_game_default_640;
                        ((ColorSimpleDraweeView) helper.getView(R.id.item_illustrate_simpleDraweeView)).loadImage(res,
                                helper.getView(R.id.item_illustrate_simpleDraweeView), false);
                    }
                } else {
                    // Without a trailer, the play icon hides and the row's own absImage is set
                    // with setImageURI instead of loadImage.
                    helper.getView(R.id.item_play_layout).setVisibility(View.GONE);
                    if (!EmptyUtils.isNullPath(item, "getAbsImage()")) {
                        ((ColorSimpleDraweeView) helper.getView(R.id.item_illustrate_simpleDraweeView)).setImageURI(Uri
                                .parse(item.getAbsImage()));
                    } else {
                        ((ColorSimpleDraweeView) helper.getView(R.id.item_illustrate_simpleDraweeView)).setImageURI(Uri
                                .parse("res://"
                                        + AppContextHolder.getInstance().getContext()
                                                .getPackageName() + "/"
                                        + R.drawable.im_game_default_640));
                    }
                }

                // 合集没有拼单
                helper.getView(R.id.imgv_spell_tag).setVisibility(View.GONE);
                helper.getView(R.id.textView_spell_count).setVisibility(View.GONE);
            } else if (type.equals("topic")) {
                // A topic follows the same thumbnail rules as a collection, using the topic's
                // trailer.
                if (item.getTopic() != null && item.getTopic().getTrailer() != null) {
                    if (item.getTopic().getTrailer().getThumbnail() != null
                            && !TextUtils.isEmpty(item.getTopic().getTrailer().getThumbnail()
                                    .getUrl())) {
                        // 先判定尺寸，如果是竖图片，按高度等比缩放并居中
                        if (item.getTopic().getTrailer().getThumbnail().getWidth() < item
                                .getTopic().getTrailer().getThumbnail().getHeight()) {
                            loadBlurredImage(item.getTopic().getTrailer().getThumbnail()
                                    .getUrl(),
                                    ((SimpleDraweeView) helper
                                            .getView(R.id.item_illustrate_backgroundImageView)));
                            int[] ss = UiUtils.calcItemSize(getActivity(), 750, 422, 1, 0, 0, 0);
                            // Width is ss[1] times thumbnail width divided by thumbnail height, in
                            // integer math.
                            RelativeLayout.LayoutParams params =
                                    new RelativeLayout.LayoutParams(
                                            ss[1]
                                                    * item.getTopic().getTrailer()
                                                            .getThumbnail().getWidth()
                                                    / item.getTopic().getTrailer()
                                                            .getThumbnail().getHeight(), ss[1]);
                            params.addRule(RelativeLayout.CENTER_IN_PARENT);
                            helper.getView(R.id.item_illustrate_simpleDraweeView)
                                    .setLayoutParams(params);

                            ((ColorSimpleDraweeView) helper.getView(R.id.item_illustrate_simpleDraweeView)).loadImage(item
                                    .getTopic().getTrailer().getThumbnail().getUrl(),
                                    helper.getView(R.id.item_illustrate_simpleDraweeView),
                                    false);
                        } else {
                            ((ColorSimpleDraweeView) helper.getView(R.id.item_illustrate_simpleDraweeView)).loadImage(item
                                    .getTopic().getTrailer().getThumbnail().getUrl(),
                                    helper.getView(R.id.item_illustrate_simpleDraweeView),
                                    false);
                        }
                    } else {
                        String res =
                                "res://"
                                        + AppContextHolder.getInstance().getContext()
                                                .getPackageName() + "/"
                                        + R.drawable.im_game_default_640;
                        ((ColorSimpleDraweeView) helper.getView(R.id.item_illustrate_simpleDraweeView)).loadImage(res,
                                helper.getView(R.id.item_illustrate_simpleDraweeView), false);
                    }
                } else {
                    helper.getView(R.id.item_play_layout).setVisibility(View.GONE);
                    if (!EmptyUtils.isNullPath(item, "getAbsImage()")) {
                        ((ColorSimpleDraweeView) helper.getView(R.id.item_illustrate_simpleDraweeView)).setImageURI(Uri
                                .parse(item.getAbsImage()));
                    } else {
                        ((ColorSimpleDraweeView) helper.getView(R.id.item_illustrate_simpleDraweeView)).setImageURI(Uri
                                .parse("res://"
                                        + AppContextHolder.getInstance().getContext()
                                                .getPackageName() + "/"
                                        + R.drawable.im_game_default_640));
                    }
                }

                // The download button shows only when the topic has an app, and it is bound to
                // that app.
                if (item.getTopic() != null && item.getTopic().getApp() != null) {
                    // 获取详情按钮
                    helper.getView(R.id.item_illustrate_downloadBtn).setVisibility(
                            View.VISIBLE);

                    // 下载组件显示，针对app
                    ((GameDownloadButton) helper.getView(R.id.item_illustrate_downloadBtn)).bindGame(
                            item.getTopic().getApp(), null, null);
                    ((GameDownloadButton) helper.getView(R.id.item_illustrate_downloadBtn))
                            .setProgress(0.0F);
                    ((GameDownloadButton) helper.getView(R.id.item_illustrate_downloadBtn))
                            .refresh();
                } else {
                    // 获取详情按钮
                    ((GameDownloadButton) helper.getView(R.id.item_illustrate_downloadBtn))
                            .setVisibility(View.GONE);
                }

                if (item.getTopic() != null && item.getTopic().getApp() != null
                        && item.getTopic().getApp().isCanTestPlay()) {
                    helper.getView(R.id.recommend_playTryBtn_in_recommend_imgV).setVisibility(
                            View.VISIBLE);
                } else {
                    helper.getView(R.id.recommend_playTryBtn_in_recommend_imgV).setVisibility(
                            View.GONE);
                }

                // 点击启动试玩
                helper.getView(R.id.recommend_playTryBtn_in_recommend_imgV).setOnClickListener(
                        new RecommendGameClickListener4(this, item));

                // Groupon tag and count for a topic follow the same rules as for an app row, using
                // the topic's app.
                if (item.getTopic() != null) {
                    MaoZhuaGameDetailModel app = item.getTopic().getApp();
                    if (app != null) {
                        if (app.isBuy()) {
                            helper.getView(R.id.imgv_spell_tag).setVisibility(View.GONE);
                            helper.getView(R.id.textView_spell_count).setVisibility(View.GONE);
                        } else {
                            if (app.getGrouponApkPrice() > 0) {
                                helper.getView(R.id.imgv_spell_tag).setVisibility(View.GONE);
                            } else {
                                helper.getView(R.id.imgv_spell_tag).setVisibility(View.GONE);
                            }
                            if (app.getStat() != null && app.getStat().getGrouponCount() > 0) {
                                helper.getView(R.id.textView_spell_count).setVisibility(
                                        View.VISIBLE);
                                ((AppCompatTextView) helper.getView(R.id.textView_spell_count)).setText("已拼"
                                        + NumberFormatUtils
                                                .format(app.getStat().getGrouponCount()) + "单");
                            } else {
                                helper.getView(R.id.textView_spell_count).setVisibility(
                                        View.GONE);
                            }
                        }
                    } else {
                        helper.getView(R.id.imgv_spell_tag).setVisibility(View.GONE);
                        helper.getView(R.id.textView_spell_count).setVisibility(View.GONE);
                    }
                } else {
                    helper.getView(R.id.imgv_spell_tag).setVisibility(View.GONE);
                    helper.getView(R.id.textView_spell_count).setVisibility(View.GONE);
                }
            }

            // The recommender area follows the same personal_system split as in bindGameItem.
            ViewGroup groupSystem = helper.getView(R.id.layout_recommended_fromTo);
            ViewGroup groupPersonal = helper.getView(R.id.layout_recommend_fromTo_xihuan);
            if ("personal_system".equals(item.getFrom())) {
                // 个人
                bindPersonalRecommend(helper, groupSystem, groupPersonal, item);
            } else {
                // 系统
                groupPersonal.setVisibility(View.GONE);
                groupSystem.setVisibility(View.VISIBLE);

                // 推荐人头像
                if (!EmptyUtils.isNullPath(item, "getAnchor().getAbsImage()")) {
                    ((ColorSimpleDraweeView) helper.getView(R.id.imgv_anchorAvatar)).setImageURI(Uri.parse(item.getAnchor()
                            .getAbsImage()));
                } else {
                    ((ColorSimpleDraweeView) helper.getView(R.id.imgv_anchorAvatar)).setImageURI(Uri
                            .parse("res://"
                                    + AppContextHolder.getInstance().getContext().getPackageName()
                                    + "/" + R.drawable.load_icon_default));
                }

                // 推荐人认证图标
                if (!EmptyUtils.isNullPath(item, "getAnchor().getAuthIcon()")) {
                    helper.getView(R.id.iv_certification_intro).setVisibility(View.VISIBLE);
                    ((ColorSimpleDraweeView) helper.getView(R.id.iv_certification_intro)).setImageURI(Uri.parse(item.getAnchor()
                            .getAuthIcon()));
                } else {
                    helper.getView(R.id.iv_certification_intro).setVisibility(View.GONE);
                }

                // 推荐人信息
                if (item.getAnchor() != null) {
                    helper.getView(R.id.tv_recommendLabel).setVisibility(View.VISIBLE);
                    helper.getView(R.id.imgv_anchorAvatar).setVisibility(View.VISIBLE);
                    helper.getView(R.id.imv_del_anchor).setVisibility(View.GONE);
                    if (!EmptyUtils.isNullPath(item, "getAnchor().getAbstitle()")) {
                        ((TextView) helper.getView(R.id.tv_recommendLabel)).setText("由"
                                + item.getAnchor().getAbstitle() + "推荐");
                    } else {
                        ((TextView) helper.getView(R.id.tv_recommendLabel)).setText("由推荐");
                    }
                } else {
                    helper.getView(R.id.tv_recommendLabel).setVisibility(View.GONE);
                    helper.getView(R.id.imgv_anchorAvatar).setVisibility(View.GONE);
                    helper.getView(R.id.iv_certification_intro).setVisibility(View.GONE);
                    helper.getView(R.id.imv_del_anchor).setVisibility(View.VISIBLE);
                }
            }
            // 点击推荐人名字
            helper.getView(R.id.tv_recommendLabel).setOnClickListener(
                    new AnchorClickListener5(this, item));
            // Certification taps go to RecommendCertificationClickListener, which holds this
            // adapter.
            helper.getView(R.id.iv_certification_intro).setOnClickListener(
                    new RecommendCertificationClickListener(this));
            // 点击头像
            helper.getView(R.id.imgv_anchorAvatar).setOnClickListener(
                    new RecommendAnchorClickListener3(this, item));

            // 推荐评语显示
            if (!EmptyUtils.isNullPath(item, "getContent()")) {
                ((TextView) helper.getView(R.id.item_illustrate_infoTextView)).setText(item
                        .getContent());
            } else {
                ((TextView) helper.getView(R.id.item_illustrate_infoTextView)).setText("");
            }

            // topic和collection不同显示
            if (type.equals("topic")) {
                // 标题
                if (!EmptyUtils.isNullPath(item, "getTopic().getAbstitle()")) {
                    ((TextView) helper.getView(R.id.tv_gameLabel)).setText(item.getTopic()
                            .getAbstitle());
                } else {
                    ((TextView) helper.getView(R.id.tv_gameLabel)).setText("");
                }

                // Topic rows open the topic both from a row tap and from a single-click on the
                // quality image.
                helper.getConvertView().setOnClickListener(
                        new TopicClickListener(this, item));

                UiUtils.setOnSingleClickListener(
                        helper.getView(R.id.item_illustrate_qualityImageView),
                        new TopicClickListener4(this, item));
            } else if (type.equals("collection")) {
                // 标题
                if (!EmptyUtils.isNullPath(item, "getCollection().getAbstitle()")) {
                    ((TextView) helper.getView(R.id.tv_gameLabel)).setText(item.getCollection()
                            .getAbstitle());
                } else {
                    ((TextView) helper.getView(R.id.tv_gameLabel)).setText("");
                }

                // Collection rows open the collection from a row tap and from a single-click on
                // the quality image.
                helper.getConvertView().setOnClickListener(
                        new CollectionClickListener2(this, item));

                UiUtils.setOnSingleClickListener(
                        helper.getView(R.id.item_illustrate_qualityImageView),
                        new RecommendCollectionClickListener(this, item));
            }

        }

        /**
         * 1、bindHotTopicItem.
         *
         * @param helper BaseViewHolder
         * @param item RecommendListModel
         * @param itemType int
         */
        private void bindHotTopicItem(final BaseViewHolder helper,
                final RecommendListModel item, int itemType) {
            // Type 1 rows get a fixed forum title and a more link handled by
            // ForumMoreClickListener, then bind their covers through bindBlockItem.
            TextView tv_header_title = (TextView) helper.getView(R.id.tv_header_title);
            tv_header_title.setText("来自热门论坛");
            helper.getView(R.id.tv_more_header).setOnClickListener(new ForumMoreClickListener(this));
            bindBlockItem(helper, item, itemType);
        }

        /**
         * 3、bindBlockItem 精品合集/来自热门论坛.
         *
         * @param helper BaseViewHolder
         * @param item RecommendListModel
         * @param itemType int
         */
        private void bindBlockItem(BaseViewHolder helper, RecommendListModel item, int itemType) {
            // Type 1 reads topic_block_list and type 2 reads collection_block_list. Any other type
            // leaves the list null and hides all four covers.
            List<?> list = null;
            if (itemType == 1) {
                list = item.getTopic_block_list();
            } else if (itemType == 2) {
                list = item.getCollection_block_list();
            }
            View item_1 = helper.getView(R.id.item_from_headImg_1);
            View item_2 = helper.getView(R.id.item_from_headImg_2);
            View item_3 = helper.getView(R.id.item_from_headImg_3);
            View item_4 = helper.getView(R.id.item_from_headImg_4);
            // There are four cover slots. With one item, slot 2 is INVISIBLE, which keeps its
            // space unlike GONE. With three items, slot 4 is INVISIBLE. Four or more items show
            // all slots.
            if (list == null || list.size() == 0) {
                item_1.setVisibility(View.GONE);
                item_2.setVisibility(View.GONE);
                item_3.setVisibility(View.GONE);
                item_4.setVisibility(View.GONE);
            } else if (list.size() == 1) {
                item_1.setVisibility(View.VISIBLE);
                item_2.setVisibility(View.INVISIBLE);
                item_3.setVisibility(View.GONE);
                item_4.setVisibility(View.GONE);
            } else if (list.size() == 2) {
                item_1.setVisibility(View.VISIBLE);
                item_2.setVisibility(View.VISIBLE);
                item_3.setVisibility(View.GONE);
                item_4.setVisibility(View.GONE);
            } else if (list.size() == 3) {
                item_1.setVisibility(View.VISIBLE);
                item_2.setVisibility(View.VISIBLE);
                item_3.setVisibility(View.VISIBLE);
                item_4.setVisibility(View.INVISIBLE);
            } else {
                item_1.setVisibility(View.VISIBLE);
                item_2.setVisibility(View.VISIBLE);
                item_3.setVisibility(View.VISIBLE);
                item_4.setVisibility(View.VISIBLE);
            }
            List<View> headViews = new ArrayList<>();
            headViews.add(item_1);
            headViews.add(item_2);
            headViews.add(item_3);
            headViews.add(item_4);
            // The four slot views are passed in order, so list element p binds to slot p.
            bindBlockCovers(list, itemType, headViews);

        }

        /**
         * 3.2、bindBlockCovers（绑定视图）.
         *
         * @param list List
         * @param itemType int
         * @param covers List
         */
        private void bindBlockCovers(final List list, int itemType, final List<View> covers) {
            // A null list binds nothing. bindBlockItem has already hidden all slots in that case.
            if (list == null) {
                return;
            }
            if (itemType == 1) {
                // 论坛
                for (int p = 0; p < Math.min(list.size(), covers.size()); p++) {
                    final TopicModel topicModel = (TopicModel) list.get(p);
                    ColorSimpleDraweeView headImg = (ColorSimpleDraweeView) covers.get(p).findViewById(
                            R.id.img_head);
                    headImg.loadImage(topicModel.getCoverImage(), headImg, false);
                    TextView tvHeaderContent = (TextView) covers.get(p).findViewById(R.id.tv_content);
                    if (!TextUtils.isEmpty(topicModel.getAbstitle())) {
                        tvHeaderContent.setText(topicModel.getAbstitle());
                    } else {
                        tvHeaderContent.setText("");
                    }
                    covers.get(p).setOnClickListener(new TopicClickListener3(this, topicModel));
                }

            } else if (itemType == 2) {
                // 精品合集
                for (int p = 0; p < Math.min(list.size(), covers.size()); p++) {
                    // For type 2, elements are cast to RecommendCollectListModel. Each slot gets
                    // its own CollectClickListener.
                    final RecommendCollectListModel collectModel =
                            (RecommendCollectListModel) list.get(p);
                    ColorSimpleDraweeView headImg = (ColorSimpleDraweeView) covers.get(p).findViewById(
                            R.id.img_head);
                    headImg.loadImage(collectModel.getAbsImage(), headImg, false);

                    TextView tvHeaderContent = (TextView) covers.get(p).findViewById(R.id.tv_content);
                    if (!TextUtils.isEmpty(collectModel.getAbstitle())) {
                        tvHeaderContent.setText(collectModel.getAbstitle());
                    } else {
                        tvHeaderContent.setText("");
                    }
                    covers.get(p).setOnClickListener(new CollectClickListener(this, collectModel));
                }

            }
        }

        /**
         * 2、bindBlockHeader 精品合集.
         *
         * @param helper BaseViewHolder
         * @param item RecommendListModel
         * @param itemType int
         */
        private void bindBlockHeader(BaseViewHolder helper, RecommendListModel item, int itemType) {
            // Type 2 rows get a fixed collection title and a more link handled by
            // CollectionMoreClickListener, then bind their covers.
            TextView tv_header_title = (TextView) helper.getView(R.id.tv_header_title);
            tv_header_title.setText("来自精品合集");
            helper.getView(R.id.tv_more_header).setOnClickListener(
                    new CollectionMoreClickListener(this));
            bindBlockItem(helper, item, itemType);

        }

        /**
         * 8.bindSlideItem.
         *
         * @param helper BaseViewHolder
         * @param item RecommendListModel
         */
        private void bindSlideItem(BaseViewHolder helper, RecommendListModel item) {
            // 设置item的宽高
            ViewGroup.LayoutParams layoutParamsSlideRL =
                    helper.getView(R.id.recommend_item_linearLayout).getLayoutParams();
            // The row and its image get the calcItemSize result for 750 by 422. bindGameItem uses
            // the same call for ss, so ss[1] there equals this row height.
            int[] size = UiUtils.calcItemSize(getActivity(), 750, 422, 1, 0, 0, 0);
            layoutParamsSlideRL.width = size[0];
            layoutParamsSlideRL.height = size[1];
            // 设置配图的宽高
            ViewGroup.LayoutParams layoutParamsSlideItem =
                    helper.getView(R.id.item_illustrate_simpleDraweeView).getLayoutParams();
            layoutParamsSlideItem.width = size[0];
            layoutParamsSlideItem.height = size[1];

            // A missing type counts as app. Any other type is bound as a topic or collection.
            String type = item.getType();
            if (TextUtils.isEmpty(type)) {
                type = "app";
            }
            if (type.equals("app")) {
                bindGameItem(helper, item);
            } else {
                bindTopicOrCollectionItem(helper, item);
            }
        }

        /**
         * 5.bindActivityItem.
         *
         * @param helper BaseViewHolder
         * @param item RecommendListModel
         */
        private void bindActivityItem(BaseViewHolder helper, RecommendListModel item) {
            // Exceptions while binding are printed and swallowed, leaving the row partly bound.
            try {
                final RecommendAct activityModel = item.getActivity();
                TextView tvAdTitle = (TextView) helper.getView(R.id.tv_recommend);
                TextView tv_infoTextView = (TextView) helper.getView(R.id.item_illustrate_infoTextView);
                if (activityModel != null && activityModel.getAbstitle() != null) {
                    tvAdTitle.setText(activityModel.getAbstitle());
                } else {
                    tvAdTitle.setText("");
                }

                if (activityModel != null && activityModel.getContent() != null) {
                    tv_infoTextView.setText(activityModel.getContent());
                } else {
                    tv_infoTextView.setText("");
                }

                // The image loads only when the activity has one. A null image leaves whatever the
                // view already shows.
                FitSizeSimpleDraweeView activityImage =
                        (ColorSimpleDraweeView) helper.getView(R.id.iv_advertisement);
                if (activityModel != null && activityModel.getAbsImage() != null) {
                    activityImage.loadImage(activityModel.getAbsImage(), activityImage, false);
                }
                // The row tap passes activityModel to RecommendWebClickListener, even when it is
                // null.
                helper.getConvertView().setOnClickListener(
                        new RecommendWebClickListener(this, activityModel));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 4.bindAdItem 广告.
         *
         * @param helper BaseViewHolder
         * @param item RecommendListModel
         */
        private void bindAdItem(BaseViewHolder helper, RecommendListModel item) {
            try {
                // A null AdInfo throws at getAdModel and is caught below, so the row stays
                // unbound.
                AdInfo adModel = item.getMzDisplayImageModel();
                TextView tvAdTitle = (TextView) helper.getView(R.id.tv_recommend_ads);
                if (adModel.getAdModel() != null && adModel.getAdModel().getAdtitle() != null) {
                    tvAdTitle.setText(adModel.getAdModel().getAdtitle());
                } else {
                    tvAdTitle.setText("");
                }
                // The view is cast to MaozhuaAdView, so the layout must use that view for
                // iv_advertisement.
                MaozhuaImgView mzImgView = (MaozhuaAdView) helper.getView(R.id.iv_advertisement);
                mzImgView.setAdInfo(adModel);
                mzImgView.setImageClickCallback(new AdImageClickCallback(this, adModel));
                // A show stat for homeRecList is reported on every bind, including rebinds of a
                // recycled row.
                if (adModel.getAdModel() != null)
                    AdStatReporter.reportStat(adModel.getAdModel().getStatId(),
                            AdSlot.homeRecList, AdSlot.show, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void bindPersonalRecommend(BaseViewHolder helper, ViewGroup groupSystem,
                ViewGroup groupPersonal, final RecommendListModel item) {
            // Shows the personal group and hides the system group, the reverse of the other
            // branch.
            groupPersonal.setVisibility(View.VISIBLE);
            groupSystem.setVisibility(View.GONE);

            // The span covers character 2 through the end of the 6-character text, which is the
            // last 4 characters. LinkMovementMethod makes the text view pass taps to click spans.
            SpannableString styledText = new SpannableString("来自猜你喜欢");
            styledText.setSpan(new AllGameTagSpan(this), 2, styledText.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            TextView tvPinterestTip = helper.getView(R.id.tv_recommend_xihuan);
            tvPinterestTip.setText(styledText);
            tvPinterestTip.setMovementMethod(LinkMovementMethod.getInstance());
            helper.getView(R.id.ll_question_intro).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Tapping the question area opens a HelpDialog on the activity.
                            new HelpDialog(getActivity()).show();
                        }
                    });
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error:
                showLoadingState();
                // refreshRequested is set before refreshData, so showContent ends the pull-refresh
                // and then asks for the next page.
                refreshRequested = true;
                ((RecommendPresenter) presenter).refreshData(true);
                break;
            case R.id.img_logo:
                ((RecommendPresenter) presenter).openLogoPage(getActivity());
                break;
            case R.id.img_msg:
                ((RecommendPresenter) presenter).openMessages(getActivity());
                break;
            case R.id.ivPoints:
                ((RecommendPresenter) presenter).openPoints(getActivity());
                break;
            case R.id.ivSearch:
                ((RecommendPresenter) presenter).openSearch(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Entry point from playModel. It builds the player on first use, then starts url for a new
     * model or resumes the same one.
     */
    private void preparePlay(String url, RecommendListModel model) {
        if (!hasInitialized) {
            initPlayer();
        }
        // Returns without playing when the player, the row container or the model is missing.
        if (player == null) {
            return;
        }
        if (activeContainer == null) {
            return;
        }
        if (model == null) {
            return;
        }
        // The comparison is by reference, so the same data reloaded as new objects counts as a
        // different model and is started from scratch.
        if (currentModel != model) {
            // The overlay is taken out of the old container before startPlay moves it into the new
            // row.
            if (player.getContainer() != null) {
                player.getContainer().removeView(overlayLayout);
            }
            startPlay(url, model);
        } else {
            // If the same model is asked for again while player.isPlaying() holds, the call returns
            // without touching the player. This makes repeated scroll callbacks for one row cheap.
            if (player.isPlaying()) {
                return;
            }
            if (player.getContainer() != null) {
                // same trailer: resume it in the current container if possible
                RunningEnvironment.getInstance().runOnUiThread(() -> {
                    // If the same model is requested and player.isPaused() holds, the overlay and
                    // player are moved into the row's container and player.start() is called,
                    // without reloading the url. Otherwise the url is started again from scratch.
                    if (player.isPaused()) {
                        targetContainer = activeContainer;
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // overlayLayout can have only one parent. It is removed from the old
                        // parent before addView, which otherwise throws IllegalStateException.
                        if (overlayLayout != null && overlayLayout.getParent() != null) {
                            ((ViewGroup) overlayLayout.getParent()).removeView(overlayLayout);
                        }
                        activeContainer.addView(overlayLayout, params);
                        player.setContainer(targetContainer);
                        overlayLayout.setVisibility(View.VISIBLE);
                        player.start();
                    } else {
                        startPlay(url, model);
                    }
                });
            } else {
                startPlay(url, model);
            }
        }
    }

    void addHeaderView(View view) {
        // Duplicates are ignored. spellView always goes to index 0, and any other view goes to the
        // end.
        if (headerViews.contains(view)) {
            return;
        }
        if (view == spellView) {
            headerViews.add(0, view);
        } else {
            headerViews.add(view);
        }

        // 若banner数为0则隐藏整个HeaderView
        if (headerViews.size() == 0) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
        }
        // Indicators are rebuilt for the new count and the adapter gets the list again. With
        // spellView and adView, two dots appear, with the first one focused.
        if (bannerAdapter != null) {
            initIndicators(headerViews.size(), indicatorLayout);
            bannerAdapter.setViews(headerViews);
            bannerAdapter.notifyDataSetChanged();
        }
    }

    final void removeHeaderView(View view) {
        // Views that are not pages are ignored. Removing the last page hides the whole header.
        if (!headerViews.contains(view)) {
            return;
        }
        headerViews.remove(view);

        // 若banner数为0则隐藏整个HeaderView
        if (headerViews.size() == 0) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
        }
        if (bannerAdapter != null) {
            initIndicators(headerViews.size(), indicatorLayout);
            bannerAdapter.setViews(headerViews);
            bannerAdapter.notifyDataSetChanged();
        }
    }

    private void startPlay(String url, RecommendListModel model) {
        // Moves the overlay into activeContainer, points the player at it, stops the current
        // playback and records currentModel before play(url) is posted to the UI thread.
        targetContainer = activeContainer;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (overlayLayout != null && overlayLayout.getParent() != null) {
            ((ViewGroup) overlayLayout.getParent()).removeView(overlayLayout);
        }
        activeContainer.addView(overlayLayout, params);
        player.setContainer(targetContainer);
        overlayLayout.setVisibility(View.VISIBLE);
        // stop() runs before currentModel changes and before play(url) is posted, so the previous
        // trailer is stopped first.
        player.stop();
        currentModel = model;
        RunningEnvironment.getInstance().runOnUiThread(() -> player.play(url));
    }

    private void initIndicators(int count, LinearLayout indicator) {
        // The list is replaced even when indicator is null, so indicatorViews is then empty.
        indicatorViews = new ArrayList<>();
        if (indicator == null)
            return;
        indicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams mLayoutParams =
                    new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
            // Margins are 8 pixels on each side, while the dot size is 4 dp converted by dp2px.
            mLayoutParams.setMargins(8, 0, 8, 0);
            ImageView imageView = new ImageView(getActivity());
            mLayoutParams.width = UiUtils.dp2px(getActivity(), 4.0F);
            mLayoutParams.height = UiUtils.dp2px(getActivity(), 4.0F);
            // Only the first dot starts focused. PageChangeListener holds the fragment to update
            // the dots later.
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.dot_foc);
            } else {
                imageView.setBackgroundResource(R.drawable.dot_def);
            }
            imageView.setLayoutParams(mLayoutParams);
            indicator.addView(imageView);
            indicatorViews.add(imageView);
        }
    }

    @Override
    public void setUnreadCount(int count) {
        // A count of 0 hides the badge. Any other value, including a negative one, is shown as
        // text.
        if (count == 0) {
            tvMsgNum.setVisibility(View.GONE);
        } else {
            tvMsgNum.setVisibility(View.VISIBLE);
            tvMsgNum.setText(count + "");
        }
    }

    private void initSpellLayout(View view) {

        spellLayout = (RelativeLayout) view.findViewById(R.id.spellLayout);
        // The notice starts hidden until showSpell runs.
        spellLayout.setVisibility(View.GONE);

        LayoutInflater inflate = (LayoutInflater) this.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // This local headerView shadows the field. It is the notice content, added at full width
        // with wrapped height.
        View headerView = inflate.inflate(R.layout.view_home_spell_header, null);
        spellLayout.addView(headerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Taps on the notice go to HeaderClickListener, which holds this fragment.
        headerView.setOnClickListener(new HeaderClickListener(this));
        initHandler();
        // Message 11 is sent only if groupons are already known when the layout is built.
        if (!CollectionUtils.isEmpty(grouponList)) {
            messageHandler.sendEmptyMessage(11);
        }
    }

    private void playModel(RecommendListModel model) {
        // Picks the trailer url by type. An unknown type or a missing url does nothing, so any
        // current playback continues.
        if ("app".equals(model.getType())) {
            if (!EmptyUtils.isNullPath(model, "getApp().getTrailer().getVideo_url()")) {
                preparePlay(model.getApp().getTrailer().getVideo_url(), model);
            }
        } else if ("topic".equals(model.getType())) {
            if (!EmptyUtils.isNullPath(model, "getTopic().getTrailer().getVideo_url()")) {
                preparePlay(model.getTopic().getTrailer().getVideo_url(), model);
            }
        } else if ("collection".equals(model.getType())
                && !EmptyUtils.isNullPath(model, "getCollection().getTrailer().getVideo_url()")) {
            preparePlay(model.getCollection().getTrailer().getVideo_url(), model);
        }
    }

    @Override
    public void setSpellBannerVisible(boolean visible) {
        // Showing reloads the home banner image and adds spellView at index 0. Hiding removes it
        // from the pager.
        if (visible) {
            spellImage.loadImage(LaxinConfigManager.getInstance().getHomeBannerImg(), spellImage, false);
            addHeaderView(spellView);
        } else {
            removeHeaderView(spellView);
        }
    }

    @Override
    public void onItemInserted(int position) {
        // Example: inserting at 3 with 10 rows marks index 3 as inserted and notifies rows 3 to 9,
        // a count of 7, as changed.
        listAdapter.notifyItemInserted(position);
        listAdapter.notifyItemRangeChanged(position, listAdapter.getData().size() - position);
    }

    @Override
    public void setData(Object data, boolean notifyPresenter) {
        // Builds the adapter if it does not exist yet, otherwise swaps its list with setNewData.
        if (listAdapter == null) {
            listAdapter = new RecommendListAdapter((List) data);
        } else {
            listAdapter.setNewData((List) data);
        }
        // Only when asked does the presenter go on to load its extra data.
        if (notifyPresenter) {
            ((RecommendPresenter) presenter).loadExtraData();
        }
    }

    @Override
    public void updateData(Object data) {
        // A null data list leads to a new adapter built on data. Otherwise data is not passed in,
        // and only notifyDataSetChanged runs.
        if (listAdapter.getData() == null) {
            listAdapter = new RecommendListAdapter((List) data);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }


    private void loadBlurredImage(String url, SimpleDraweeView simpleDraweeView) {
        // A null url leaves the background view unchanged.
        if (url == null) {
            return;
        }

        // The request runs the decoded image through ImageBlurPostprocessor before display.
        ImageBlurPostprocessor postprocessor = new ImageBlurPostprocessor(this);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(postprocessor).build();

        // setOldController lets Fresco reuse the view's previous controller, which matters for
        // recycled rows.
        DraweeController controller = FrescoManager.getInstance().newDraweeControllerBuilder()
                .setImageRequest(request).setOldController(simpleDraweeView.getController()).build();

        simpleDraweeView.setController(controller);
    }


}
