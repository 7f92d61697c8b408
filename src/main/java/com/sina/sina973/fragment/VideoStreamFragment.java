/*
 * Shows a vertically paged, full-screen feed of recommended game videos and plays the current page
 * with one shared GiraffePlayer view that is moved into whichever item is on screen. requestPage
 * sends a paged request, and onTaskFinished appends the results, advances pageNumber and maxId,
 * and checks order status for the items' games. On the first network page it binds the player to
 * item 0; a cached result triggers a fresh network request. Page changes, toggle clicks and
 * special-video events all go through bindPlayerToView, which also loads comment counts, follow
 * state and evaluations and prefetches the next page. playState is shared by the lifecycle
 * callbacks and togglePlayback, and notifyPlayState pushes it to the adapter.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import common.framework.app.api.cache.PlayUrlResolver;
import c.f.a.a.order.GameOrderApi;
import common.framework.app.event.model.CommentSuccessEvent;
import common.framework.app.event.model.SpecialVideoEvent;

import com.android.overlay.RunningEnvironment;
import com.db4o.query.Predicate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.net.request.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.bussiness.Evaluate.EvaluateUtils;
import com.sina.sina973.bussiness.share.ShareCallbackHolder;
import com.sina.sina973.bussiness.share.ShareDialog;
import com.sina.sina973.bussiness.video.AspectRatioUtils;
import com.sina.sina973.bussiness.video.FollowClickListener;
import com.sina.sina973.bussiness.video.FullScreenVideoAdapter;
import com.sina.sina973.bussiness.video.ListStateListener;
import com.sina.sina973.bussiness.video.NetworkPlayGuard;
import com.sina.sina973.bussiness.video.PlaybackStateListener;
import com.sina.sina973.bussiness.video.PlayToggleListener;
import com.sina.sina973.bussiness.video.VideoItemListener;
import com.sina.sina973.bussiness.video.VideoRecordReporter;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.custom.statusbar.StatusBarCompat;
import com.sina.sina973.custom.statusbaroptimized.StatusBarHelper;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.custom.view.recyclerview.PageSnapHelper;
import com.sina.sina973.fresco.FrescoManager;
import com.sina.sina973.request.process.CommentRequestProcess;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.request.process.UserStateProcess;
import com.sina.sina973.requestmodel.AttendUserRequestModel;
import com.sina.sina973.requestmodel.GameVideoRecommendRequestModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.PersonRankReturnModel;
import com.sina.sina973.returnmodel.VideoRecommendItemModel;
import com.sina.sina973.returnmodel.VideoRecommendModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.ImageUtils;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.entity.ShareSelectModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tcking.github.com.giraffeplayer.IjkVideoView;
import tcking.github.com.giraffeplayer.GiraffePlayer;

/**
 * Implements the adapter's listener interfaces so that item share, follow and play-toggle clicks
 * land here; it also acts as the TaskCallback for the list request.
 */
public class VideoStreamFragment extends BaseFragment2 implements TaskCallback, VideoItemListener, FollowClickListener, PlayToggleListener {
    /**
     * Receives buffering start/end and hidden notifications; it may be null, and every use checks
     * for that.
     */
    private PlaybackStateListener playbackListener;
    /**
     * Told when the list becomes visible with items, or when a load ends with no items.
     */
    private ListStateListener listStateListener;
    @BindView(R.id.video_recycler)
    RecyclerView recycler;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Item-layout container that currently hosts playerView; bindPlayerToView compares it with the
     * player's container to decide whether the view must be moved.
     */
    ViewGroup itemPlayerContainer;
    /**
     * Single player instance reused for every item; it is created in initPlayer and released in
     * onDestroy.
     */
    GiraffePlayer player;
    /**
     * Holder that playerView is first added to, before any item has been bound.
     */
    RelativeLayout playerContainer;
    IjkVideoView videoView;
    /**
     * The inflated player layout that is detached from one item container and added to the next.
     */
    RelativeLayout playerView;
    FullScreenVideoAdapter adapter;
    private ViewGroup overlayContainer;
    /**
     * Lets bindPlayerToView create the player lazily if it has not been built yet.
     */
    private boolean playerInitialized = false;
    /**
     * Raw URL of the last bound item, before PlayUrlResolver rewrites it.
     */
    private String currentVideoUrl = "";
    // 0 idle, 1 playing, 2 paused, 3 completed, 4 preparing
    private int playState = 0;
    /**
     * One-based page to request next; a result for page 1 replaces the list instead of appending
     * to it.
     */
    private int pageNumber = 1;
    private int pageSize = ApiConstants.pageSizeLarge;
    /**
     * absId of the last loaded item, sent as max_id; it is empty for the first page.
     */
    private String maxId = "";
    LoadingStateView emptyStateView;
    /**
     * Created lazily by startCountDown and reused afterwards; it is cancelled on pause or hide.
     */
    PollCountDownTimer countDownTimer;
    /**
     * With a 60000 ms total and a 3000 ms interval, one run of the timer gives 60000 / 3000 = 20
     * ticks.
     */
    private final long tickIntervalMs = 3000;
    private final long countdownTotalMs = 60000;
    /**
     * The item whose page is on screen; playState, detail loading and adapter updates all refer to
     * it.
     */
    VideoRecommendItemModel currentItem;
    /**
     * The same list instance is handed to the adapter, so it is changed here and then the adapter
     * is notified.
     */
    List<VideoRecommendItemModel> videoItems = new ArrayList();
    Unbinder unbinder;
    String label = "";
    String logTag = "VideoStreamFragment";
    boolean debugLogging = false;
    /**
     * Whether the last list result came from the network rather than the cache; bindPlayerToView
     * only plays when this is true.
     */
    private boolean fromNetwork = false;
    /**
     * Scale-type name passed to the player for both thumbnail shapes.
     */
    private final String fillParentScale = "fillParent";
    ShareDialog shareDialog;
    /**
     * Passed to RequestDispatcher together with this fragment for every list request.
     */
    RequestCallback requestCallback = new VideoStreamRequestCallback(this);

    /**
     * The one database path used by saveToDatabase, clearDbCache and loadCachedItems.
     */
    private String getVideoDbPath() {
        return DBConstant.RECOMMEND_VIDEO_STREAM_DAB_NAME.getPath();
    }

    /**
     * Starts the asynchronous loads for currentItem, which must already be set because getComment
     * is read from it directly. Evaluations are fetched only when the item has none yet, so
     * returning to a page does not reload them.
     */
    private void loadCurrentItemDetails() {
        if (true == this.debugLogging) {
            Log.e(this.logTag, "getUniqueDataSeperately");
        }

        this.fetchCommentCount(this.currentItem);
        this.checkFollowState(this.currentItem);
        if (this.currentItem.getComment() == null || this.currentItem.getComment().size() == 0) {

            this.requestEvaluations(this.currentItem);
        }
    }

    /**
     * Jumps to the first item without animation; does nothing before the recycler is bound.
     */
    public void scrollLetTop() {
        if (this.recycler != null) {
            this.recycler.scrollToPosition(0);
        }

    }

    /**
     * Builds the player once: it inflates the player layout, puts it in a new full-size
     * RelativeLayout, and wires the completion, info and error callbacks. On completion the state
     * becomes 3 and full progress (1.0) is recorded for currentItem.
     */
    private void initPlayer() {
        this.playerView = (RelativeLayout) LayoutInflater.from(this.getActivity()).inflate(R.layout.layout_full_screen_video_player_view, (ViewGroup) null);
        this.videoView = (IjkVideoView) this.playerView.findViewById(R.id.ijk);
        this.videoView.setBackgroundColor(Color.TRANSPARENT);
        this.playerView.setBackgroundColor(Color.TRANSPARENT);
        // The player fills the container in both directions.
        RelativeLayout.LayoutParams fullLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.playerContainer = new RelativeLayout(this.getContext());
        this.playerContainer.addView(this.playerView, fullLp);

        // The player is given the application, the activity and the holder container; the item
        // containers replace this holder later in bindPlayerToView.
        this.player = new GiraffePlayer(RunningEnvironment.getInstance().getApplication(), this.getActivity(), this.playerContainer);
        this.player.setShowNavIcon(true);
        this.player.setContainer(this.playerContainer);
        this.player.setFullScreenOnly(false);
        this.player.onComplete(() -> {
            this.playState = 3;
            this.notifyPlayState();
            VideoRecordReporter.getInstance().recordProgress(currentItem, 1.0F);
        });
        this.player.onInfo((what, extra) -> {
            if (true == this.debugLogging) {
                Log.e(this.logTag, "onInfo: " + what + "->" + extra);
            }

            // Code 701 starts the buffering indicator, 702 ends it, and 10004 is ignored; every
            // other info code also ends buffering.
            switch (what) {
                case 701:
                    if (this.playbackListener != null) {
                        this.playbackListener.onBufferingStart();
                    }
                    break;
                case 702:
                    if (this.playbackListener != null) {
                        this.playbackListener.onBufferingEnd();
                    }
                    break;
                case 10004:
                    break;
                default:
                    if (this.playbackListener != null) {
                        this.playbackListener.onBufferingEnd();
                    }
            }
        });
        this.player.onError((what, extra) -> Log.e("VVdieo", "onError:" + what + " " + extra));
        this.player.setOptions(true, false, false);
        // Set last, after all callbacks are attached, so that bindPlayerToView does not build a
        // second player.
        this.playerInitialized = true;
    }

    public void setPlaybackListener(PlaybackStateListener listener) {
        this.playbackListener = listener;
    }

    public void scrollToTop() {
        if (this.recycler != null) {
            this.recycler.scrollToPosition(0);
        }
    }

    /**
     * Attaches the loading/error overlay to the layout's overlay container, so mView must already
     * be inflated. A click on the error view hides the overlay and requests the list again.
     */
    private void initOverlay() {
        this.emptyStateView = new LoadingStateView(this.getActivity());
        this.overlayContainer = (ViewGroup) this.mView.findViewById(R.id.rl_overlay_container_content);
        this.emptyStateView.attachTo(this.overlayContainer, (targetView) -> {
            if (targetView.getId() == R.id.error) {
                this.showContent();
                this.requestPage(true);
            }

        });
        this.showContent();
    }

    /**
     * Overlay state 0 is used for normal content, 1 for error and 3 for empty; onTaskFinished sets
     * 2 directly once items exist.
     */
    public void showContent() {
        this.emptyStateView.setState(0);
    }

    public void showErrorState() {
        this.emptyStateView.setState(1);
    }

    public void showEmptyState() {
        this.emptyStateView.setState(3);
    }

    /**
     * The adapter gets this fragment for every listener role and shares videoItems. PageSnapHelper
     * snaps one item per page and reports page changes to VideoPageChangeListener. SmartRefresh
     * drives pull-to-refresh and auto load-more, but does not load more while the content is
     * shorter than the screen, and it blocks touches on the content during a refresh.
     */
    private void initRecyclerView() {
        this.adapter = new FullScreenVideoAdapter(this.videoItems);
        this.adapter.setFragmentManager(this.getFragmentManager());
        this.adapter.setVideoItemListener(this);
        this.adapter.setFollowClickListener(this);
        this.adapter.setTaskCallback(this);
        this.adapter.setActivity(this.getActivity());
        this.adapter.setPlayToggleListener(this);
        this.adapter.bindToRecyclerView(this.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
        PageSnapHelper pageSnapHelper = new PageSnapHelper();
        pageSnapHelper.attach(this.recycler, linearLayoutManager, new VideoPageChangeListener(this, linearLayoutManager));
        this.recycler.setLayoutManager(linearLayoutManager);
        this.recycler.addOnChildAttachStateChangeListener(new VideoChildAttachStateListener(this));
        this.recycler.setAdapter(this.adapter);
        this.smartRefresh.setOnRefreshLoadMoreListener(new VideoStreamRefreshListener(this));
        this.smartRefresh.setEnableAutoLoadMore(true);
        this.smartRefresh.setReboundInterpolator(new AccelerateDecelerateInterpolator());
        this.smartRefresh.setEnableLoadMoreWhenContentNotFull(false);
        this.smartRefresh.setDisableContentWhenRefresh(true);
    }

    /**
     * The overlay is built before the recycler because onTaskFinished and the retry handler use
     * emptyStateView.
     */
    private void initViews() {
        this.initOverlay();
        this.initPlayer();
        this.initRecyclerView();
    }

    /**
     * Reuses one timer. CountDownTimer.start begins the full 60 s countdown again each time it is
     * called.
     */
    private void startCountDown() {
        if (this.countDownTimer == null) {
            this.countDownTimer = new StreamCountDownTimer(this, this.countdownTotalMs, this.tickIntervalMs);
        }

        this.countDownTimer.start();
    }

    /**
     * Returns the item's label, or "" when the model or its label is missing, so the result is
     * never null.
     */
    private String getTitleLabel(VideoRecommendItemModel model) {
        String txtLabel = "";
        if (model != null && !TextUtils.isEmpty(model.getLabel())) {
            txtLabel = model.getLabel();
        }

        return txtLabel;
    }

    /**
     * Linear search that returns the first item with a matching absId; returns null for a null id
     * or an empty list.
     */
    private VideoRecommendItemModel findItemByAbsId(String absId) {
        int size;
        if (absId != null && this.videoItems != null && (size = this.videoItems.size()) > 0) {
            Iterator iterator = this.videoItems.iterator();

            while (iterator.hasNext()) {
                VideoRecommendItemModel enumerateModel = (VideoRecommendItemModel) iterator.next();
                if (absId.equals(enumerateModel.getAbsId())) {
                    return enumerateModel;
                }
            }
        }

        return null;
    }

    /**
     * Requests a count only for items with a game whose comment_count is still 0, so such items
     * are asked again each time they become current. CommentCountCallback receives the model it
     * belongs to.
     */
    private void fetchCommentCount(VideoRecommendItemModel model) {

        if (model != null && model.getApp() != null) {
            if (model.getComment_count() == 0) {
                MaoZhuaGameDetailModel app = model.getApp();
                if (true == this.debugLogging) {
                    Log.e(this.logTag, "getCommentCount");
                }
                CommentRequestProcess.requestCommentCount("game", app.getAbsId(), new CommentCountCallback(this, model));

            }

        }
    }

    /**
     * Wraps the game's title (or the fallback "一个精彩" when the title is missing) in 《》 inside a
     * fixed share sentence.
     */
    private String buildShareTitle(VideoRecommendItemModel model) {
        String title = "一个精彩";
        if (model != null && model.getApp() != null && !TextUtils.isEmpty(model.getApp().getAbstitle())) {
            title = model.getApp().getAbstitle();
        }

        String shareTitle = "安利" + "《" + title + "》" + "的视频" + "给你";
        return shareTitle;
    }

    /**
     * Fetches the first page of game evaluations sorted by heat_reverse; it needs a game with a
     * non-empty absId, otherwise nothing is sent.
     */
    private void requestEvaluations(VideoRecommendItemModel model) {
        if (model != null && model.getApp() != null && !TextUtils.isEmpty(model.getApp().getAbsId())) {
            String appId = model.getApp().getAbsId();
            if (true == this.debugLogging) {
                Log.e(this.logTag, "requestEvaluations");
            }

            EvaluateUtils.fetchEvaluateList(appId, EvaluateUtils.Type.game.name(), EvaluateUtils.Sort.heat_reverse.name(), "", null, 1, "", new VideoEvaluateTaskCallback(this));
        }
    }

    /**
     * Reacts only when the event carries the same object as currentItem (an identity check), then
     * updates the adapter's comment area and reloads evaluations.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onCommmentSuccess(CommentSuccessEvent event) {
        if (this.currentItem == event.getItem() && this.adapter != null) {
            int commentCount = this.currentItem.getComment_count();
            this.currentItem.setComment_count(commentCount);
            this.adapter.notifyCommentChanged(this.currentItem);
            this.requestEvaluations(this.currentItem);
        }

    }

    /**
     * Needs an anchor with a non-empty absId. If the anchor is the signed-in user, a toast is
     * shown and no request is sent. Otherwise the action is cancel when the item is already
     * followed and follow when it is not, and FollowResultCallback applies the outcome.
     */
    private void toggleFollow(VideoRecommendItemModel model) {
        if (model != null && model.getAnchor() != null) {
            if (!TextUtils.isEmpty(model.getAnchor().getAbsId())) {
                String guid = model.getAnchor().getAbsId();
                boolean isFollowed = model.isFollowed();
                if (UserManager.getInstance().getCurrentGuid().equals(guid)) {
                    ToastHelper helper = new ToastHelper(this.getActivity());
                    helper.setText3("不能关注自己哟");
                    helper.show();
                } else {
                    int attendAction = isFollowed ? AttendUserRequestModel.MARK_ATTEND_CANCEL : AttendUserRequestModel.MARK_ATTEND;
                    UserStateProcess.attendUser(guid, attendAction, new FollowResultCallback(attendAction, guid, model));
                }
            }

        }
    }

    /**
     * Marks state 4 (preparing) before anything else. URLs starting with "http" are played only
     * inside the NetworkPlayGuard callback, so the state stays 4 until that callback runs; any
     * other URL plays at once. State 1 is set right after play() is called, not when frames
     * arrive, and videoUrl must be non-null.
     */
    private void playUrl(String videoUrl) {
        this.playState = 4;
        this.notifyPlayState();
        if (videoUrl.startsWith("http")) {
            NetworkPlayGuard.getInstance().playWithNetworkCheck(this.getActivity(), () -> {
                this.player.live(false);
                this.player.setShowNavIcon(false);
                if (this.playbackListener != null) {
                    this.playbackListener.onBufferingStart();
                }

                if (this.isCurrentThumbnailPortrait()) {
                    this.player.setScaleType(this.fillParentScale);
                } else {
                    this.player.setScaleType(this.fillParentScale);
                }

                this.player.play(videoUrl);
                this.playState = 1;
                this.notifyPlayState();
            });
        } else {
            this.player.live(false);
            this.player.setShowNavIcon(false);
            if (this.isCurrentThumbnailPortrait()) {
                this.player.setScaleType(this.fillParentScale);
            } else {
                this.player.setScaleType(this.fillParentScale);
            }

            this.player.play(videoUrl);
            this.playState = 1;
            this.notifyPlayState();
        }

    }

    /**
     * Redraws the evaluations area for currentItem in the adapter.
     */
    void refreshEvaluations(VideoRecommendItemModel model, List<EvaluateItemModel> commmentList) {
        if (this.adapter != null) {
            this.adapter.updateEvaluations(this.currentItem);
        }

    }

    /**
     * True only when there is a current item with a thumbnail whose width and height
     * AspectRatioUtils.isWideAspect accepts.
     */
    private boolean isCurrentThumbnailPortrait() {
        return this.currentItem != null && this.currentItem.getThumbnail() != null && AspectRatioUtils.isWideAspect(this.currentItem.getThumbnail().getWidth(), this.currentItem.getThumbnail().getHeight());
    }

    /**
     * The first page is requested in onCreate, before any view exists, and only when the list is
     * still empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.videoItems == null || this.videoItems.size() == 0) {
            this.requestPage(false);
        }

    }

    /**
     * mView is inflated only when needInflateView allows it, but ButterKnife binding and initViews
     * run every time, so the player and adapter are rebuilt for each new view. The registration
     * check keeps EventBus from registering this fragment twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.needInflateView()) {
            this.mView = inflater.inflate(R.layout.activity_video_stream, container, false);
        }

        this.unbinder = ButterKnife.bind(this, this.mView);
        this.initViews();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return this.mView;
    }

    /**
     * Releases the player and stops event delivery once the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.player != null) {
            this.player.onDestroy();
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * After unbinding, the ButterKnife fields must not be used until onCreateView binds them
     * again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    /**
     * Hiding pauses the player, stops the timer, tells the listener and flushes play records, but
     * leaves playState as it was. Showing again starts the player and the timer; a state of 2 (set
     * by onPause) becomes 1, so the adapter's play button matches.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Window window = this.getActivity().getWindow();
        if (hidden) {
            StatusBarHelper.setStatusBarMode(window, true);
            if (this.player != null) {
                this.player.pause();
            }

            this.cancelCountDown();
            if (this.playbackListener != null) {
                this.playbackListener.onPlayerHidden();
            }
            VideoRecordReporter.getInstance().reportRecords();
        } else {
            if (this.listStateListener != null && this.videoItems != null && this.videoItems.size() > 0) {
                this.listStateListener.onListShown();
            }

            StatusBarHelper.setStatusBarMode(window, false);
            if (this.player != null) {
                this.player.start();
                if (this.playState == 2) {
                    this.playState = 1;
                    this.notifyPlayState();
                }
            }

            if (this.countDownTimer != null) {
                this.countDownTimer.start();
            }

        }
    }

    /**
     * Pauses only while playing (state 1), so a preparing or completed video keeps its state; the
     * timer is cancelled in every case.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.player != null && this.playState == 1) {
            this.player.pause();
            this.playState = 2;
            this.notifyPlayState();
        }

        this.cancelCountDown();

    }

    /**
     * Creates the timer on the first resume and restarts it on later ones.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.startCountDown();
    }

    public void setListStateListener(ListStateListener listener) {
        this.listStateListener = listener;
    }

    /**
     * Acts on playState, and does nothing when the adapter is missing. States 0 and 4 bind the
     * player to the current item's view, 1 pauses, and 3 replays. State 2 resumes a paused player,
     * and otherwise plays the resolved URL again from the start.
     */
    @Override
    public void togglePlayback() {
        if (this.player != null) {
            if (this.adapter != null) {
                switch (this.playState) {
                    case 0:
                    case 4:
                        View container = this.adapter.findItemView(this.currentItem);
                        if (container != null) {
                            this.bindPlayerToView(container, this.currentItem);
                        }
                        break;
                    case 1:
                        this.player.pause();
                        this.playState = 2;
                        this.notifyPlayState();
                        break;
                    case 2:
                        if (this.player.isPaused()) {
                            this.player.start();
                        } else {
                            String playUrl = this.currentItem.getVideo_url();
                            playUrl = PlayUrlResolver.getInstance().resolve(playUrl);
                            this.player.play(playUrl);
                        }

                        this.playState = 1;
                        this.notifyPlayState();
                        break;
                    case 3:
                        this.player.replay();
                        this.playState = 1;
                        this.notifyPlayState();
                }
            }

        }
    }

    /**
     * Re-applies playState to the player without changing it: 1 plays the resolved URL of the
     * current item again, 2 pauses, and 0, 3 and 4 stop. Then the adapter is notified.
     */
    final void resumePlayback() {
        if (this.player != null && this.currentItem != null) {
            switch (this.playState) {
                case 0:
                    this.player.stop();
                    break;
                case 1:
                    if (this.isCurrentThumbnailPortrait()) {
                        this.player.setScaleType(this.fillParentScale);
                    } else {
                        this.player.setScaleType(this.fillParentScale);
                    }

                    if (true == this.debugLogging) {
                        Log.e("resumeVideo", "resumeVideo");
                    }

                    if (this.currentItem != null && this.currentItem.getVideo_url() != null) {

                        this.player.play(PlayUrlResolver.getInstance().resolve(this.currentItem.getVideo_url()));
                    }
                    break;
                case 2:
                    this.player.pause();
                    break;
                case 3:
                case 4:
                    this.player.stop();
            }

            this.notifyPlayState();
        }

    }

    /**
     * Details are loaded for currentItem, not for model, so callers set currentItem first. When
     * the current item is second to last, the next page is requested: with 10 items, reaching
     * index 8 calls requestPage(true) while pageNumber already points past the loaded pages.
     * Nothing plays unless the last list result came from the network.
     */
    void bindPlayerToView(View container, VideoRecommendItemModel model) {
        this.loadCurrentItemDetails();
        if (this.videoItems != null && this.videoItems.size() > 2) {
            VideoRecommendItemModel targetModel = this.videoItems.get(this.videoItems.size() - 2);
            if (targetModel != null && targetModel.equals(this.currentItem)) {
                this.requestPage(true);
            }
        }
        if (this.fromNetwork) {
            if (!this.playerInitialized) {
                this.initPlayer();
            }

            if (model != null && container != null) {
                this.playState = 0;
                this.notifyPlayState();
                // Each item layout must contain ll_item_player_container, which becomes the
                // player's new host.
                this.itemPlayerContainer = (ViewGroup) container.findViewById(R.id.ll_item_player_container);
                ViewGroup targetContainer = this.player.getContainer();
                String videoUrl = model.getVideo_url();
                this.currentVideoUrl = videoUrl;
                final String finalPlayUrl = PlayUrlResolver.getInstance().resolve(videoUrl);
                // If the player is already in this item, it is not moved. A paused player with the
                // same URL resumes, a paused player with another URL or a stopped player loads the
                // new URL, and a playing player only has its state set to 1.
                if (targetContainer != null) {
                    if (targetContainer == this.itemPlayerContainer) {
                        if (this.player.isPaused()) {
                            if (finalPlayUrl.equals(this.player.getUrl())) {
                                this.player.start();
                                this.playState = 1;
                                this.notifyPlayState();
                            } else {
                                this.playUrl(finalPlayUrl);
                            }
                        } else if (!this.player.isPlaying()) {
                            this.playUrl(finalPlayUrl);
                        } else if (this.player.isPlaying()) {
                            this.playState = 1;
                            this.notifyPlayState();
                        }

                        return;
                    }

                    // playerView is removed from its old parent first, because Android refuses to
                    // add a view that still has a parent.
                    targetContainer.removeView(this.playerView);
                }

                RelativeLayout.LayoutParams fullLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                this.itemPlayerContainer.addView(this.playerView, fullLp);
                this.playerView.setVisibility(View.VISIBLE);
                this.player.setContainer(this.itemPlayerContainer);
                // Any video still playing from the previous item is paused before the new URL is
                // queued.
                if (this.player.isPlaying()) {
                    this.player.pause();
                }

                // Playback of the new URL is posted to the UI thread after the view has been
                // moved.
                RunningEnvironment.getInstance().runOnUiThread(() -> {
                    this.playUrl(finalPlayUrl);
                });
            }

        }
    }

    @Override
    public void onFollowClick(VideoRecommendItemModel model) {
        this.toggleFollow(model);
    }

    /**
     * Builds a share dialog for items that have a game, offering five share targets. Any dialog
     * still showing is dismissed and replaced.
     */
    @Override
    public void onItemChosen(VideoRecommendItemModel model) {
        if (model != null) {
            MaoZhuaGameDetailModel game = model.getApp();
            if (game != null) {
                List<ShareSelectModel> shareData = new ArrayList();
                Activity activity = this.getActivity();
                ShareSelectModel weibo = new ShareSelectModel(ShareMethod.SinaWeibo, activity.getResources().getString(R.string.share_label_weibo), null, null, R.drawable.share_select_icon_weibo);
                ShareSelectModel wechat = new ShareSelectModel(ShareMethod.Wechat, activity.getResources().getString(R.string.share_label_wx), null, null, R.drawable.share_select_icon_wx);
                ShareSelectModel wechatMoment = new ShareSelectModel(ShareMethod.WechatMoment, activity.getResources().getString(R.string.share_label_wx_moment), null, null, R.drawable.share_select_icon_pengyouquan);
                ShareSelectModel qq = new ShareSelectModel(ShareMethod.QQ, activity.getResources().getString(R.string.share_label_qq), null, null, R.drawable.share_select_icon_qq);
                ShareSelectModel copyLink = new ShareSelectModel(ShareMethod.COPY_URL, activity.getResources().getString(R.string.sharesdk_copy_url_title), null, null, R.drawable.xmfx_share_icon_copy_url);
                shareData.add(weibo);
                shareData.add(wechat);
                shareData.add(wechatMoment);
                shareData.add(qq);
                shareData.add(copyLink);
                if (this.shareDialog != null) {
                    if (this.shareDialog.isShowing()) {
                        this.shareDialog.dismiss();
                    }
                }

                this.shareDialog = new ShareDialog(this.getActivity(), shareData);
                String shareTitle = this.buildShareTitle(model);
                String shareContent = this.getTitleLabel(model);
                // getTitleLabel returns "" rather than null, so the empty check is the case that
                // matters here; the fallback content is the formatted default string built around
                // shareTitle.
                if (shareContent == null || shareContent.length() == 0) {
                    shareContent = String.format(this.getResources().getString(R.string.share_defalut_content), shareTitle);
                }

                Bitmap iconBitmap = null;
                if (!TextUtils.isEmpty(game.getAbsImage())) {
                    iconBitmap = ImageUtils.createThumbnail(FrescoManager.getInstance().fetchBitmapByUrl(game.getAbsImage()));
                }

                String shareUrl = model.getShareUrl();
                if (shareUrl == null) {
                    shareUrl = "";
                }

                ShareSelectModel shareModel = new ShareSelectModel();
                // Promotion is on only when getPromot is 1 or 2; for example, 0 or 3 gives false.
                if (game.getPromot() != 1 && game.getPromot() != 2) {
                    shareModel.setPromote(false);
                } else {
                    shareModel.setPromote(true);
                }

                shareModel.setTitle(shareTitle);
                shareModel.setContent(shareContent);
                if (!TextUtils.isEmpty(game.getAbsImage())) {
                    shareModel.setImgUrl(game.getAbsImage());
                }

                shareModel.setImage(iconBitmap);
                shareModel.setWeb_url(shareUrl);
                shareModel.setGameid(game.getAbsId());
                shareModel.setFragmentManager(this.getFragmentManager());
                shareModel.setGametitle(game.getAbstitle());
                shareModel.setComplainType("app");
                if (game.getH5TestPlayUrl() != null) {
                    shareModel.setTestPlayUrl(game.getH5TestPlayUrl());
                }

                // The share result listener is registered before the dialog is shown.
                ShareCallbackHolder.getInstance().setListener(new VideoShareListener(this));
                this.shareDialog.applyModelAttributes(shareModel);
                this.shareDialog.show();
            }
        }
    }

    private void cancelCountDown() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }

    }

    /**
     * Sends a GET request with page, max_id and count; the cache is both read and written, and the
     * response is parsed into VideoRecommendModel. Results come back to onTaskFinished, and this
     * same call serves both refresh and load-more.
     */
    void requestPage(boolean isRefresh) {
        String processName = ApiConstants.maozhuarV3ApiUrl;
        String serviceName = "app/recVideo/getRecVideoList";
        GameVideoRecommendRequestModel requestModel = new GameVideoRecommendRequestModel(processName, serviceName);
        requestModel.setPage(this.pageNumber);
        requestModel.setMax_id(this.maxId);
        requestModel.setCount(this.pageSize);
        HttpRequestConfig conf = new HttpRequestConfig();
        conf.setHttpType(HttpTypeEnum.get);
        conf.setReadCache(true);
        conf.setWriteCache(true);
        conf.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        conf.setReturnClass(VideoRecommendModel.class);
        RequestDispatcher.dispatchRequest(isRefresh, this.pageNumber, requestModel, conf, this, this.requestCallback);
    }

    /**
     * Results are ignored once the view is gone. A non-empty list advances pageNumber and sets
     * maxId to the last item's absId; an empty list leaves both unchanged, so the same page is
     * asked for again. The finally block ends the refresh and load-more animations even when
     * parsing throws.
     */
    @Override
    public void onTaskFinished(TaskModel taskModel) {
        if (this.isViewAvailable()) {

            this.fromNetwork = taskModel.isNetRequest();
            // Captured before the increment so that the later checks know whether this result was
            // page 1.
            int curPageNumber = this.pageNumber;

            try {

                VideoRecommendModel model = (VideoRecommendModel) taskModel.getReturnModel();
                if (model != null) {
                    List<VideoRecommendItemModel> list = model.getList();
                    int size;
                    if (list != null && (size = list.size()) > 0) {
                        if (this.pageNumber == 1) {
                            // Page 1 replaces the list, so a network page 1 that arrives after a
                            // cached page 1 does not leave duplicates.
                            this.videoItems.clear();
                        }

                        this.videoItems.addAll(list);
                        if (this.adapter != null) {

                            this.adapter.notifyDataSetChanged();

                        }

                        ++this.pageNumber;
                        this.maxId = this.videoItems.get(this.videoItems.size() - 1).getAbsId();
                        if (size > 0) {
                            this.fetchGameDetails(list);
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                this.smartRefresh.finishLoadMore();
                this.smartRefresh.finishRefresh();
                this.recycler.stopScroll();
                if (this.videoItems != null && this.videoItems.size() > 0) {
                    // Once any items exist, the overlay leaves the content visible, even when this
                    // page added nothing.
                    this.emptyStateView.setState(2);
                    if (this.listStateListener != null) {
                        this.listStateListener.onListShown();
                    }
                } else {
                    if (this.listStateListener != null) {
                        this.listStateListener.onListEmpty();
                    }

                    // Empty and error overlays are shown only for network results: result "200"
                    // with no items means empty, and anything else means error.
                    if (this.fromNetwork) {
                        if ("200".equalsIgnoreCase(taskModel.getResult())) {
                            this.showEmptyState();
                        } else {
                            this.showErrorState();
                        }
                    }
                }

                // On a network page 1, the first item becomes current and gets the player, but
                // only if its view is already laid out.
                if (curPageNumber == 1 && this.recycler != null && this.fromNetwork) {
                    if (this.videoItems != null && this.videoItems.size() > 0) {
                        RunningEnvironment.getInstance().runOnUiThread(() -> {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) this.recycler.getLayoutManager();
                            this.currentItem = this.videoItems.get(0);
                            View targetView = layoutManager.findViewByPosition(0);
                            if (targetView != null) {
                                this.bindPlayerToView(targetView, this.currentItem);
                            }

                        });
                    }
                }

                // A cached result resets paging and requests again. For example, a cached page 1
                // of 10 items sets pageNumber to 2; it is then reset to 1 with an empty maxId, so
                // the network reply replaces the list and starts playback.
                if (!this.fromNetwork) {
                    RunningEnvironment.getInstance().runOnUiThread(() -> {
                        this.resetPaging();
                        this.requestPage(true);
                    });
                }

            }

        }
    }

    /**
     * Gathers the game of each item that has one, and the game ids in the same order, then sends
     * one order-status check. Items without a game are skipped, so the id list lines up with
     * gameDetails, not with videoModels.
     */
    private void fetchGameDetails(List<VideoRecommendItemModel> videoModels) {
        List<MaoZhuaGameDetailModel> gameDetails = new ArrayList();
        Iterator iterator = videoModels.iterator();

        while (iterator.hasNext()) {
            VideoRecommendItemModel model = (VideoRecommendItemModel) iterator.next();
            if (model.getApp() != null) {
                gameDetails.add(model.getApp());
            }
        }
        List<String> appIds = new ArrayList();
        for (int i = 0; i < gameDetails.size(); ++i) {
            appIds.add(gameDetails.get(i).getAbsId());
        }
        GameOrderApi.sendCheckOrder(appIds, new OrderStatusListener(this, gameDetails, videoModels), true);
    }

    /**
     * Pushes each item's comment count to the adapter; does nothing while there is no adapter.
     */
    void updateCommentCounts(List<VideoRecommendItemModel> videoItems) {
        Iterator iterator;
        VideoRecommendItemModel item;
        if (this.adapter != null) {
            iterator = videoItems.iterator();

            while (iterator.hasNext()) {
                item = (VideoRecommendItemModel) iterator.next();
                this.adapter.updateCommentCount(item);
            }
        }

    }

    /**
     * Pushes each item's follow state to the adapter; does nothing while there is no adapter.
     */
    void updateFollowStates(List<VideoRecommendItemModel> videoItems) {
        Iterator iterator;
        VideoRecommendItemModel item;
        if (this.adapter != null) {
            iterator = videoItems.iterator();

            while (iterator.hasNext()) {
                item = (VideoRecommendItemModel) iterator.next();
                this.adapter.updateFollowState(item);
            }
        }

    }

    /**
     * Every playState change calls this so that the adapter's controls for currentItem match the
     * player.
     */
    private void notifyPlayState() {
        if (this.adapter != null) {
            this.adapter.updatePlayState(this.currentItem, this.playState);
        }

    }

    /**
     * Upserts each item, matched by absId, into the database at getVideoDbPath. The database is
     * closed in finally even when a save throws.
     */
    void saveToDatabase(List<VideoRecommendItemModel> items) {
        Db4oDatabase db = new Db4oDatabase(this.getVideoDbPath());
        db.open();

        try {
            Iterator iterator = items.iterator();

            while (iterator.hasNext()) {
                VideoRecommendItemModel item = (VideoRecommendItemModel) iterator.next();
                final String id = item.getAbsId();
                Predicate<VideoRecommendItemModel> pre = new Predicate<VideoRecommendItemModel>() {
                    @Override
                    public boolean match(VideoRecommendItemModel et) {
                        if (et == null) {
                            return true;
                        } else {
                            return et.getAbsId().equals(id) ? true : false;
                        }
                    }
                };
                db.saveOrUpdate(item, pre, VideoRecommendItemModel.class.getName());
            }
        } finally {
            db.close();
        }

    }


    /**
     * Finds the item by absId, makes it current, scrolls to it and stops the player. After 300 ms,
     * by which time the recycler has had a chance to lay out the new position, the player is bound
     * to that view. The delayed step checks isViewAvailable because the view may be gone by then.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onSelectSepecialVideo(SpecialVideoEvent event) {
        if (event != null && event.getAbsId() != null) {
            VideoRecommendItemModel targetItem = this.findItemByAbsId(event.getAbsId());
            if (targetItem != null && this.videoItems != null) {
                final int position = this.videoItems.indexOf(targetItem);
                if (position >= 0 && this.recycler != null) {
                    this.currentItem = targetItem;
                    this.recycler.scrollToPosition(position);
                    if (this.player != null) {
                        this.player.stop();
                    }

                    RunningEnvironment.getInstance().runOnUiThreadDelay(() -> {
                        if (!this.isViewAvailable()) {
                            return;
                        }
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.recycler.getLayoutManager();
                        View targetView = linearLayoutManager.findViewByPosition(position);
                        if (targetView != null) {
                            this.bindPlayerToView(targetView, this.currentItem);
                        }

                    }, 300L);
                }
            }
        }

        // The list-shown callback fires whenever the list has items, even when no matching item
        // was found.
        if (this.videoItems != null && this.videoItems.size() > 0 && this.listStateListener != null) {
            this.listStateListener.onListShown();
        }

    }

    /**
     * Asks the adapter to redraw currentItem.
     */
    final void refreshCurrentItem() {
        if (this.adapter != null) {
            this.adapter.refreshItem(this.currentItem);
        }

    }

    /**
     * Applies the status-bar style with light mode turned off, the same mode onHiddenChanged sets
     * when the fragment is shown.
     */
    @Override
    protected void applyStatusBarStyle() {
        StatusBarCompat.apply(this.getActivity());
        StatusBarHelper.setStatusBarMode(this.getActivity().getWindow(), false);
    }

    /**
     * Carries the requested action, the anchor id and the item into the follow response. On
     * success the item's followed flag is flipped, a PersonRankReturnModel with the new attention
     * state is posted on EventBus, and the adapter is refreshed; a failure only shows a toast.
     * Nothing happens once the fragment is detached or the activity is finishing.
     */
    class FollowResultCallback implements TaskCallback {
        int attendAction = 0;
        String anchorId;
        VideoRecommendItemModel anchorItem;

        public FollowResultCallback(int action, String anchorId, VideoRecommendItemModel anchorItem) {
            this.attendAction = action;
            this.anchorId = anchorId;
            this.anchorItem = anchorItem;
        }

        @Override
        public void onTaskFinished(TaskModel taskModel) {
            if (this.anchorItem != null) {
                if (!VideoStreamFragment.this.isDetached() && VideoStreamFragment.this.getActivity() != null && !VideoStreamFragment.this.getActivity().isFinishing()) {
                    // String.valueOf(200) gives "200", which is compared with the task result
                    // ignoring case.
                    String value = String.valueOf(200);
                    if (value.equalsIgnoreCase(taskModel.getResult())) {
                        ToastHelper toast;
                        if (this.attendAction == AttendUserRequestModel.MARK_ATTEND_CANCEL) {
                            toast = new ToastHelper(VideoStreamFragment.this.getActivity());
                            toast.setText3("取消关注成功");
                            toast.show();
                            this.anchorItem.setFollowed(false);
                            PersonRankReturnModel mo = new PersonRankReturnModel();
                            mo.setAbsId(this.anchorId);
                            mo.setAttention(false);
                            EventBus.getDefault().post(mo);
                        } else if (this.attendAction == AttendUserRequestModel.MARK_ATTEND) {
                            toast = new ToastHelper(VideoStreamFragment.this.getActivity());
                            toast.setText3("关注成功");
                            toast.show();
                            this.anchorItem.setFollowed(true);
                            PersonRankReturnModel mo = new PersonRankReturnModel();
                            mo.setAbsId(this.anchorId);
                            mo.setAttention(true);
                            EventBus.getDefault().post(mo);
                        }

                        List<VideoRecommendItemModel> items = new ArrayList();
                        items.add(this.anchorItem);
                        VideoStreamFragment.this.updateFollowStates(items);
                    } else {
                        if (this.attendAction == AttendUserRequestModel.MARK_ATTEND_CANCEL) {
                            ToastHelper toast = new ToastHelper(VideoStreamFragment.this.getActivity());
                            toast.setText3("取消关注失败");
                            toast.show();
                        } else if (this.attendAction == AttendUserRequestModel.MARK_ATTEND) {
                            ToastHelper toast = new ToastHelper(VideoStreamFragment.this.getActivity());
                            toast.setText3("关注失败");
                            toast.show();
                        }

                    }
                }
            }
        }
    }

    /**
     * Asks for the anchor's user state and hands the answer to FollowStateListener together with
     * the model; it needs an anchor with a non-empty absId.
     */
    public void checkFollowState(VideoRecommendItemModel model) {
        if (model != null && model.getAnchor() != null) {
            if (!TextUtils.isEmpty(model.getAnchor().getAbsId())) {
                String guid = model.getAnchor().getAbsId();
                if (true == this.debugLogging) {
                    Log.e(this.logTag, "checkFollowState");
                }

                UserStateProcess.requestUserState(guid, new FollowStateListener(this, model));
            }

        }
    }

    /**
     * Empties the video database at the shared path.
     */
    final void clearDbCache() {
        Db4oDatabase db = new Db4oDatabase(this.getVideoDbPath());
        db.clear();
    }

    /**
     * Reads page pageNumber of size pageSize, accepting every stored item and ordering them with
     * VideoStreamComparator. The database is closed in finally.
     */
    final List<VideoRecommendItemModel> loadCachedItems() {
        List<VideoRecommendItemModel> list = new ArrayList();
        Db4oDatabase db = new Db4oDatabase(this.getVideoDbPath());
        db.open();

        Collection results;
        try {
            results = db.queryPage(this.pageNumber, this.pageSize, new Predicate<VideoRecommendItemModel>() {
                private static final long serialVersionUID = 1L;

                @Override
                public boolean match(VideoRecommendItemModel et) {
                    return true;
                }
            }, new VideoStreamComparator(this));
            list.addAll(results);

        } finally {
            db.close();
        }

        return list;
    }

    /**
     * Makes the next request fetch the first page without a cursor, so its result replaces the
     * list.
     */
    final void resetPaging() {
        this.pageNumber = 1;
        this.maxId = "";
    }

    /**
     * Base type of the countdown field; startCountDown creates the StreamCountDownTimer subclass
     * with the 60 s total and the 3 s interval.
     */
    abstract class PollCountDownTimer extends CountDownTimer {
        public PollCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
    }
}
