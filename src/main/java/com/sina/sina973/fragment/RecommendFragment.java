/*
 * Shows a paged, pull-to-refresh feed of recommendation entries under an optional banner header,
 * and plays an inline trailer for a video entry that sits fully on screen. requestRecommendList
 * builds a page request from currentPage and the id of the last loaded entry, then hands it to
 * RequestDispatcher with the fragment as TaskCallback. handleTask filters the returned models,
 * appends them to dataList, refreshes RecommendListAdapter and moves the paging state forward. The
 * adapter draws four row kinds from dataList; two of them embed a two-column RecyclerView fed by
 * HorizontalCardAdapter. A single GiraffePlayer and its overlay view move between row containers:
 * findVisibleVideoView picks the row, playVideo attaches the overlay there, and the lifecycle
 * callbacks pause or release the player.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import client.framework.app.event.main.TabShownEvent;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.db4o.query.Predicate;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.activity.MoreActivity;
import com.sina.sina973.activity.MyMessageActivity;
import com.sina.sina973.activity.SearchActivity;
import com.sina.sina973.bussiness.gamedownload.GameDownloadButton;
import com.sina.sina973.bussiness.laxin.LaxinConfigManager;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sina973.bussiness.video.AutoPlaySettings;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.custom.horizontalrecyclerview.HorizontalItemClickListener;
import com.sina.sina973.custom.horizontalrecyclerview.HorizontalViewHolder;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.recyclerview.InternalRecyclerView;
import com.sina.sina973.fresco.FrescoManager;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.RecommendListRequestModel;
import com.sina.engine.model.BaseModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.MyMessageReturnModel;
import com.sina.sina973.returnmodel.RecommendCollectListModel;
import com.sina.sina973.returnmodel.RecommendListModel;
import com.sina.sina973.returnmodel.RecommendModel;
import com.sina.sina973.returnmodel.TopicModel;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserInfoChangedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserListener;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.AppLaunchUtils;
import com.sina.sina973.utils.EmptyUtils;
import com.sina.sina973.utils.NetworkUtils;
import com.sina.sina973.utils.UiUtils;
import com.sina.sinagame.share.platforms.PlatformType;

import c.f.a.a.order.GameOrderApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tcking.github.com.giraffeplayer.GiraffePlayer;

/**
 * Acts as click listener for the title bar and the retry case, as TaskCallback for feed results,
 * and as the three user listeners that onCreateView registers and onDestroy removes, so that the
 * message badge follows login state.
 */
public class RecommendFragment extends BaseFragment2 implements View.OnClickListener, TaskCallback, UserAddedListener, UserInfoChangedListener, UserListener {
    PullToRefreshListView refreshListView;
    ListView listView;
    RecommendListAdapter adapter;

    private SimpleDraweeView userAvatar;

    private ImageView searchButton;
    private ImageView actionButton;
    private TextView messageBadge;

    private LoadingStateView statusView;
    private PullEventProxy<ListView> pullLoadingListener;

    /**
     * Backs the adapter and every position calculation. handleTask adds only RecommendListModel
     * instances, and several methods cast elements to that type. Its indices are ListView
     * positions minus headerCount.
     */
    private List<BaseModel> dataList = new ArrayList<>();

    View headerView;
    View headerTip;
    ColorSimpleDraweeView headerImage;
    private AppLaunchUtils.AppLifecycleListener connectionListener;

    RelativeLayout overlayView;

    /**
     * Starts at 1. A pull-down or resetPaging sets it back to 1, and handleTask sets it to the
     * returned page plus one only when that page brought rows. requestRecommendList turns off
     * cache saving whenever it is above 1.
     */
    int currentPage = 1;

    private boolean loading = false;
    /**
     * Written by handleTask and resetPaging. requestRecommendList does not read this field; it
     * works out its own max id from the last row in dataList.
     */
    String lastId = "";
    private int pageSize = ApiConstants.pageSize;

    /**
     * The one player instance. Its overlay is re-parented into whichever row is playing, so at
     * most one row shows video at a time.
     */
    GiraffePlayer videoPlayer;
    /**
     * The container most recently handed to the player by playVideo; it is set from
     * visibleContainer when the overlay is attached.
     */
    ViewGroup activeContainer;
    /**
     * The extraLayout of the row that updateVisibleVideo chose last. playVideo does nothing while
     * this is null, and checkPlayerPosition measures it.
     */
    private ViewGroup visibleContainer;
    /**
     * Together with visibleBottom, a window-coordinate band that isViewVisible and
     * checkPlayerPosition compare row positions against.
     */
    int visibleTop;
    int visibleBottom;
    /**
     * The model for the row findVisibleVideoView returned. It is reset to null at the start of
     * each search, so a failed search also clears the earlier pick.
     */
    private RecommendListModel visibleModel;
    /**
     * The number of ListView positions in front of the first dataList row, used to convert both
     * ways. For example, clampPosition(5, 2) gives index 3, and scrollToCollectionBlock selects
     * index 4 as position 6.
     */
    private int headerCount = 2;
    /**
     * Rebuilt by collectVideoPositions on every findVisibleVideoView call. Keys are dataList
     * indices of visible rows that have a trailer URL. Insertion order is kept, so the first
     * visible match in list order wins.
     */
    private Map<Integer, RecommendListModel> blockPositions = new LinkedHashMap<>();
    FrameLayout stateContainer;
    ViewGroup contentContainer;
    /**
     * playVideo compares this by reference to decide whether a request is for a new model or the
     * one already loaded.
     */
    RecommendListModel playingModel;
    /**
     * removeUnsupportedTypes keeps only entries whose type string is in this array. Entries with a
     * null type are not checked and stay in the list.
     */
    private String[] allowedTypes = new String[]{"app", "collection", "topic", "collection_block", "topic_block"};

    /**
     * The db4o file that loadCachedModels reads, saveRecommendList writes and clearCaches empties.
     */
    private String getRecommendCachePath() {
        return DBConstant.RECOMMEND_LIST_FRAGMENT_DAB_NAME.getPath();
    }

    private String getTopicCachePath() {
        return DBConstant.TOPIC_LIST_FRAGMENT_DAB_NAME.getPath();
    }

    /**
     * Inflates the overlay once, adds it hidden to the content container with full-size params,
     * and creates the player on that same container. playVideo later moves the overlay into a row.
     * The lifecycle listener is created only when missing, so repeated calls register the same
     * instance again instead of a new one each time.
     */
    private void initVideoPlayer() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        contentContainer = (ViewGroup) mView.findViewById(R.id.content_container);
        overlayView = (RelativeLayout) inflater.inflate(R.layout.video_overlay_layout, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentContainer.addView(overlayView, params);
        overlayView.setVisibility(View.GONE);
        videoPlayer = new GiraffePlayer(RunningEnvironment.getInstance().getApplication(), getActivity(), contentContainer);
        videoPlayer.onComplete(new VideoPreparedListener(this));
        videoPlayer.onInfo(new VideoPlayerListener(this));
        videoPlayer.onError(new VideoSizeChangeListener(this));
        // Player options are fixed flags passed straight to GiraffePlayer; the listeners above
        // receive completion, info, error and orientation events with the fragment as argument.
        videoPlayer.setOptions(true, false, false);
        videoPlayer.onOrientationChange(new VideoControlListener(this));
        if(connectionListener == null) {
            connectionListener = new AppLifecycleObserver(this);
        }
        AppLaunchUtils.registerListener(connectionListener);

    }

    /**
     * Issues a non-pull request. At onCreate the list is empty and currentPage is 1, so the
     * request asks for page 1 with an empty max id.
     */
    private void loadFirstPage() {
        requestRecommendList(false);
    }

    /**
     * Scans dataList from the top and selects the first row typed collection or collection_block,
     * shifting by headerCount. For example, a match at index 4 becomes list selection 6. An empty
     * list or no match leaves the scroll position as it is.
     */
    private void scrollToCollectionBlock() {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            Object object = dataList.get(i);
            if(object instanceof RecommendListModel){
                RecommendListModel model = (RecommendListModel) object;
                if ("collection_block".equals(model.getType()) || "collection".equals(model.getType())) {
                    listView.setSelection(i + headerCount);
                    break;
                }
            }
        }
    }

    /**
     * Scales the banner image from a 750x160 design size through UiUtils.calcItemSize, taking
     * index 0 of the result as width and index 1 as height.
     */
    private void adjustHeaderSize() {
        int[] size = UiUtils.calcItemSize(getActivity(), 750, 160, 1, 0, 0, 0);
        ViewGroup.LayoutParams lp = headerImage.getLayoutParams();
        lp.width = size[0];
        lp.height = size[1];
        headerImage.setLayoutParams(lp);
    }

    /**
     * Pauses playback when the chosen container's window top rises above visibleTop or its bottom
     * falls below visibleBottom. For example, with visibleTop 150, a container whose top is at 100
     * is paused. It only pauses; starting playback again is left to updateVisibleVideo.
     */
    final void checkPlayerPosition() {
        if (visibleContainer != null) {
            int[] offset = new int[2];
            visibleContainer.getLocationInWindow(offset);
            int top = offset[1];
            int bottom = top + visibleContainer.getHeight();
            if (top < visibleTop || bottom > visibleBottom) {
                pausePlayer();
            }
        }
    }

    /**
     * Checks isPlaying first, so calling it on an idle or stopped player does nothing.
     */
    private void pausePlayer() {
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
    }

    /**
     * The tag cast is sound because findVisibleVideoView only returns non-top app, topic or
     * collection rows, which getView builds as view type 0 with a ViewHolder tag. It passes
     * force=false, so the auto-play setting decides whether anything starts.
     */
    final void updateVisibleVideo() {
        View videoView = findVisibleVideoView();
        if (videoView != null) {
            RecommendListAdapter.ViewHolder holder = (RecommendListAdapter.ViewHolder) videoView.getTag();
            visibleContainer = holder.extraLayout;
            tryPlayVideo(false, visibleModel);
        }
    }

    /**
     * Runs on every onResume, so a banner configuration that arrived while the fragment was away
     * shows up on return. When there is no cached config or no banner image, the header and tip
     * are hidden and a new config request goes out with LaxinBannerListener. initRefreshList
     * applies the same rule at setup.
     */
    final void updateHeaderAd() {
        if (LaxinConfigManager.getInstance().getCachedConfig() == null
                || LaxinConfigManager.getInstance().getHomeBannerImg() == null) {
            headerView.setVisibility(View.GONE);
            headerTip.setVisibility(View.GONE);
            LaxinConfigManager.getInstance().requestConfig(new LaxinBannerListener(this));
        } else {
            headerImage.displayImage(LaxinConfigManager.getInstance().getHomeBannerImg(), headerImage, false);
            headerView.setVisibility(View.VISIBLE);
            headerTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets only the fields. requestRecommendList works out its max id from dataList, so the list
     * contents also affect the next request.
     */
    final void resetPaging() {
        currentPage = 1;
        lastId = "";
    }

    /**
     * Opens a separate Db4oDatabase on each of the three cache paths and clears it. Recommend
     * rows, collect rows and topic rows are all emptied.
     */
    final void clearCaches() {
        new Db4oDatabase(getRecommendCachePath()).clear();
        new Db4oDatabase(getCollectCachePath()).clear();
        new Db4oDatabase(getTopicCachePath()).clear();
    }

    /**
     * Creates and attaches the adapter only when none exists. initRefreshList already creates one,
     * so after setup this just notifies the data change.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new RecommendListAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private String getCollectCachePath() {
        return DBConstant.COLLECT_LIST_FRAGMENT_DAB_NAME.getPath();
    }

    /**
     * Turns the first and last visible ListView positions into a dataList slice, records the
     * video-capable rows in it, and returns the first whose cover fits the visible band. For
     * example, with first 1, last 6 and at least six rows, the slice is indices 0 to 4. The child
     * index position - first + headerCount is the row's ListView position minus the first visible
     * position.
     */
    private View findVisibleVideoView() {
        View targetView = null;
        this.visibleModel = null;
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        List<BaseModel> cached = new ArrayList<>();
        List<BaseModel> currentList;
        // The slice ends at the last visible index plus one when that index exists in dataList.
        // Otherwise it runs to the end of the list, which covers the footer or the header being in
        // view.
        if ((dataList.size() - 1) >= (clampPosition(last, headerCount) + 1)) {
            currentList = dataList.subList(clampPosition(first, headerCount), clampPosition(last, headerCount) + 1);
        } else {
            currentList = dataList.subList(clampPosition(first, headerCount), dataList.size());
        }
        collectVideoPositions(dataList, currentList);
        if(blockPositions.size() > 0){
            for (Integer position : blockPositions.keySet()) {
                // getChildAt counts from the first visible child, not from the adapter start.
                // Index 3 with first 1 therefore maps to child 4, which is list position 5.
                View view = listView.getChildAt(position-first+headerCount);
                if(view != null && view.getTag() != null){
                    // Only the cover is measured. A row counts as playable when its cover lies
                    // inside the visible band, within the 5-pixel slack that isViewVisible allows.
                    boolean playable = isViewVisible(((RecommendListAdapter.ViewHolder) view.getTag()).cover);
                    if(playable){
                        targetView = view;
                        visibleModel = (RecommendListModel) dataList.get(position);
                        break;
                    }
                }
            }
        }
        return targetView;
    }

    /**
     * Reads one page, set by currentPage and pageSize, from the recommend cache. The predicate
     * accepts every stored model, and ModelOrderComparator sets the order. The database is closed
     * in finally even if the query throws. The method returns a new list, which is empty when
     * nothing is cached.
     */
    final List<RecommendListModel> loadCachedModels() {
        List<RecommendListModel> recommendList = new ArrayList<>();
        Db4oDatabase db = new Db4oDatabase(getRecommendCachePath());
        db.open();
        try {
            List<RecommendListModel> ret = db.query(currentPage, pageSize, new Predicate<RecommendListModel>() {
                private static final long serialVersionUID = 1L;

                @Override
                public boolean match(RecommendListModel arg0) {
                    return true;
                }
            }, new ModelOrderComparator(this));
            recommendList.addAll(ret);
        } finally {
            db.close();
        }
        return recommendList;
    }

    /**
     * EventBus delivers this on the main thread for any posted MyMessageReturnModel, and the badge
     * is hidden whatever the event holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearRedDot(MyMessageReturnModel eventModel) {
        messageBadge.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The retry case fires only while the list is empty. It resets the status view to state 0
        // and clears loading before requesting page data again. The more button and the avatar id
        // both open MoreActivity. The message entry asks for login first when no user is logged
        // in.
        switch (v.getId()) {
            case R.id.error:
                if(dataList.size() <= 0){
                    statusView.setState(0);
                    loading = false;
                    requestRecommendList(false);
                }
                break;
            case R.id.fragment_main_search_btn:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // search_type 0 is passed through to SearchActivity unchanged.
                intent.putExtra("search_type", 0);
                getActivity().startActivity(intent);
                break;
            case R.id.fragment_main_more_btn:
            case R.id.user_avatar:
                startActivity(new Intent(getActivity(), MoreActivity.class));
                break;
            case R.id.msg_entry_icon:
                if (UserManager.getInstance().isLogin()) {
                    Intent gotoMsg = new Intent(getActivity(), MyMessageActivity.class);
                    startActivity(gotoMsg);
                } else {
                    // OpenMessageRunnable2 is handed to the login flow together with the fragment.
                    UserManager.getInstance().doLogin(getActivity(), new OpenMessageRunnable2(this));
                }
                break;

            default:
                break;
        }
    }

    /**
     * The first page is requested here, before onCreateView inflates the list, status view and
     * player that handleTask later updates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFirstPage();
    }

    /**
     * When needInflateView returns false, the existing view is returned and every registration
     * below is skipped. EventBus and the three user listeners are therefore registered once per
     * inflation, and onDestroy undoes them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!needInflateView()) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_recommend_list, container, false);
        EventBus.getDefault().register(this);
        Log.e("task", "register task!");
        initViews(mView);
        // Sets the badge for the current login state right after the title views are bound,
        // because the listeners below only report later changes.
        updateMessageBadge();
        RunningEnvironment.getInstance().addUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().addUIListener(UserInfoChangedListener.class, this);
        RunningEnvironment.getInstance().addUIListener(UserListener.class, this);
        return mView;
    }

    /**
     * Shuts the player down first and then removes the same three UI listeners and the EventBus
     * subscription that onCreateView added.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
        }
        RunningEnvironment.getInstance().removeUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserInfoChangedListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserListener.class, this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the tab is hidden, pause() is called on the player and orientation is locked against
        // the sensor. When it is shown, TabShownEvent is posted and any pending scroll target is
        // applied.
        if (hidden) {
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
            if(getActivity()!=null) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
        } else {
            EventBus.getDefault().post(new TabShownEvent());
            restoreScrollPosition();
        }
    }

    /**
     * Besides pausing, it releases the player and detaches the overlay from its container, then
     * sets the container to null. On return, playVideo for the same model therefore takes the
     * branch that attaches the overlay again instead of posting a refresh.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pause();
            videoPlayer.release(true);
            if (videoPlayer.getContainer() != null) {
                videoPlayer.getContainer().removeView(overlayView);
                videoPlayer.setContainer(null);
            }
            if(getActivity()!=null) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            }
        }
    }

    /**
     * Only the banner is refreshed here. Video does not restart until updateVisibleVideo runs
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateHeaderAd();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * A new ListLayoutListener is added to the status container's view tree on every onStart, and
     * it receives the fragment.
     */
    @Override
    public void onStart() {
        super.onStart();
        stateContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ListLayoutListener(this));
    }

    /**
     * A newly added user may have unread messages, so the badge is worked out again.
     */
    @Override
    public void onUserAdded(String name, PlatformType platform, UserItem item) {
        updateMessageBadge();
    }

    @Override
    public void onUserInfoChanged(String name) {
        updateMessageBadge();
    }

    /**
     * Logging out hides the badge without asking UserManager for a count.
     */
    @Override
    public void onUserRemoved(UserItem item) {
        messageBadge.setVisibility(View.INVISIBLE);
    }

    /**
     * The null checks allow calls from the user listeners before bindTitleViews has run. A count
     * of 0 hides the badge; any other count is shown as text, so 3 becomes "3".
     */
    public void updateMessageBadge() {
        if (UserManager.getInstance().isLogin()) {
            if (messageBadge == null) {
                return;
            }
            int msgCount = UserManager.getInstance().getMessageCount();
            if (msgCount == 0) {
                messageBadge.setVisibility(View.INVISIBLE);
            } else {
                messageBadge.setVisibility(View.VISIBLE);
                messageBadge.setText(msgCount + "");
            }
        } else {
            if (messageBadge == null) {
                return;
            }
            messageBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Polls UsrTaskManager for a pending target key each time the tab is shown. Only comment_album
     * leads to an action, a scroll to the first collection row. Empty and other keys are ignored.
     */
    public void restoreScrollPosition() {
        String targetKey = UsrTaskManager.getInstance().pollPendingTaskKey();
        if (!TextUtils.isEmpty(targetKey)) {
            switch (targetKey) {
                case "comment_album":
                    scrollToCollectionBlock();
                    break;
            }
        }
    }

    /**
     * The search and more buttons are looked up in titleBar, while the avatar is looked up in
     * mView. initViews passes mView as titleBar, so both lookups search the same tree.
     */
    private void bindTitleViews(View titleBar) {
        searchButton = (ImageView) titleBar.findViewById(R.id.fragment_main_search_btn);
        searchButton.setOnClickListener(this);

        messageBadge = (TextView) titleBar.findViewById(R.id.msg_notify_badge);
        actionButton = (ImageView) titleBar.findViewById(R.id.fragment_main_more_btn);
        actionButton.setOnClickListener(this);

        userAvatar = (SimpleDraweeView) mView.findViewById(R.id.msg_entry_icon);
        userAvatar.setOnClickListener(this);
    }

    /**
     * The order matters. initVideoPlayer reads the content container from mView, and
     * initRefreshList creates the adapter, whose rows later receive the player overlay.
     */
    private void initViews(View parentView) {
        bindTitleViews(parentView);
        initStateView(parentView);
        initVideoPlayer();
        initRefreshList(parentView);
    }

    /**
     * Allows 5 pixels of slack at each end of the band. With visibleTop 200 and visibleBottom
     * 1000, a 400-pixel view at top 196 counts as visible, while one at top 194 does not. A null
     * view is never visible.
     */
    private boolean isViewVisible(View view) {
        if (view == null) return false;
        int[] offset = new int[2];
        view.getLocationInWindow(offset);
        int top = offset[1];
        int bottom = top + view.getHeight();
        return top >= (visibleTop-5) && bottom <= (visibleBottom+5);
    }

    /**
     * For each visible block, it scans the whole source list for the first non-top entry of the
     * same type where both have a trailer video URL and equal absId, and maps that index to the
     * block. Because the slice comes from the same list, the match is normally the block's own
     * index; a duplicate absId earlier in the list maps to the earlier index instead. Only app,
     * topic and collection types can be recorded. Cost is slice size times list size.
     */
    private void collectVideoPositions(List<BaseModel> srcList, List<BaseModel> witchList) {
        if (blockPositions == null) {
            blockPositions = new LinkedHashMap<>();
        }
        blockPositions.clear();
        for (BaseModel block : witchList) {
            for (int i = 0; i < srcList.size(); i++) {
                Object object = srcList.get(i);
                if(block instanceof RecommendListModel && object instanceof RecommendListModel){
                    RecommendListModel model = (RecommendListModel) block;
                    if(!model.isIs_top()){
                        RecommendListModel subModel = (RecommendListModel) object;
                        if(!subModel.isIs_top()){
                            if(model.getType()!= null && subModel.getType() != null && model.getType().equals(subModel.getType())){
                                if(model.getType().equals("app")){
                                    // EmptyUtils receives the getter chain as a string and checks
                                    // each step; the two sides are tested separately so that both
                                    // rows must carry a trailer URL.
                                    if(!EmptyUtils.isEmpty(model, "getApp().getTrailer().getVideo_url()") && !EmptyUtils.isEmpty(subModel, "getApp().getTrailer().getVideo_url()")){
                                        if(subModel.getAbsId() != null && model.getAbsId() != null && subModel.getAbsId().equals(model.getAbsId())){
                                            blockPositions.put(i, model);
                                            break;
                                        }
                                    }
                                }else if("topic".equals(model.getType())){
                                    if(!EmptyUtils.isEmpty(model, "getTopic().getTrailer().getVideo_url()") && !EmptyUtils.isEmpty(subModel, "getTopic().getTrailer().getVideo_url()")){
                                        if(subModel.getAbsId() != null && model.getAbsId() != null && subModel.getAbsId().equals(model.getAbsId())){
                                            blockPositions.put(i, model);
                                            break;
                                        }
                                    }
                                }else if("collection".equals(model.getType())){
                                    if(!EmptyUtils.isEmpty(model, "getCollection().getTrailer().getVideo_url()") && !EmptyUtils.isEmpty(subModel, "getCollection().getTrailer().getVideo_url()")){
                                        if(subModel.getAbsId() != null && model.getAbsId() != null && subModel.getAbsId().equals(model.getAbsId())){
                                            blockPositions.put(i, model);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Mode BOTH allows pull-down refresh and pull-up loading. The last-item listener triggers
     * automatic paging. The header is added before setAdapter because ListView on older platform
     * versions throws if a header is added after an adapter is set. The adapter created here is
     * the one refreshAdapter later notifies.
     */
    private void initRefreshList(View parent) {
        refreshListView = (PullToRefreshListView) parent.findViewById(R.id.fragment_main_listview);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new RecommendRefreshListener(this));
        refreshListView.setSupportAutoLoading(true);
        refreshListView.setOnLastItemVisibleListener(new AutoLoadLastItemListener(this));
        // PullEventProxy wraps the loading layout proxy and receives the list's pull events.
        pullLoadingListener = new PullEventProxy<>(refreshListView.getLoadingLayoutProxy());
        refreshListView.setOnPullEventListener(pullLoadingListener);
        listView = refreshListView.getRefreshableView();
        refreshListView.setOnScrollListener(new FragmentScrollListener(this));
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        headerView = inflater.inflate(R.layout.include_recommend_header, null);
        headerImage = (ColorSimpleDraweeView) headerView.findViewById(R.id.header_img);
        headerTip = headerView.findViewById(R.id.header_tip);
        listView.addHeaderView(headerView);
        // Same banner rule as updateHeaderAd, applied once during setup.
        if (LaxinConfigManager.getInstance().getCachedConfig() != null
                && LaxinConfigManager.getInstance().getHomeBannerImg() != null) {
            headerImage.displayImage(LaxinConfigManager.getInstance().getHomeBannerImg(), headerImage, false);
            headerView.setVisibility(View.VISIBLE);
            headerTip.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
            headerTip.setVisibility(View.GONE);
            LaxinConfigManager.getInstance().requestConfig(new LaxinBannerListener(this));
        }
        headerImage.setOnClickListener(new HeaderImageClickListener(this));
        adapter = new RecommendListAdapter();
        listView.setAdapter(adapter);
        // Sizing runs after headerImage has been found in the inflated header.
        adjustHeaderSize();
    }

    /**
     * Removes entries in place through the iterator and returns the same list object. handleTask
     * ignores the return value and relies on the mutation. Null entries and null types are
     * skipped, not removed. For example, types app, news and topic become app and topic.
     */
    private List<RecommendListModel> removeUnsupportedTypes(List<RecommendListModel> morelist) {
        List<String> typeList = Arrays.asList(allowedTypes);
        Iterator<RecommendListModel> it = morelist.iterator();
        while (it.hasNext()) {
            RecommendListModel temp = it.next();
            if (temp == null || temp.getType() == null) {
                continue;
            }
            if (!typeList.contains(temp.getType())) {
                it.remove();
            }
        }
        return morelist;
    }

    /**
     * Saves or updates each model in the recommend cache. The predicate treats a stored object as
     * the same record when its absId equals the model's, and it also matches null stored objects.
     * id is captured per iteration for the anonymous predicate. The database is closed in finally
     * even if a save throws.
     */
    void saveRecommendList(List<RecommendListModel> recommendList) {
        Db4oDatabase db = new Db4oDatabase(getRecommendCachePath());
        db.open();
        try {
            for (final RecommendListModel recommendListModel : recommendList) {
                final String id = recommendListModel.getAbsId();
                db.saveOrUpdate(recommendListModel, new Predicate<RecommendListModel>() {
                    @Override
                    public boolean match(RecommendListModel arg0) {
                        if (arg0 == null) {
                            return true;
                        }
                        if (arg0.getAbsId() != null && arg0.getAbsId().equals(id)) {
                            return true;
                        }
                        return false;
                    }
                }, RecommendListModel.class.getName());
            }
        } finally {
            db.close();
        }
    }

    /**
     * Converts a ListView position to a dataList index by subtracting headerCount and flooring at
     * 0. For example, (1, 2) gives 0 and (5, 2) gives 3.
     */
    private int clampPosition(int original, int headerCount) {
        int result = original - headerCount;
        return result <= 0 ? 0 : result;
    }

    /**
     * The max id sent is the absId of the last row in dataList. For example, with 20 rows loaded
     * and currentPage 2, a non-pull call asks for page 2 after row 19's id. A pull-down resets the
     * page to 1 and clears the local max id, but dataList stays until handleTask receives page 1.
     */
    void requestRecommendList(boolean fromPullDown) {
        String lastId = "";
        if (dataList != null && dataList.size() != 0) {
            // This cast relies on the last element being a RecommendListModel, which holds while
            // handleTask is the only writer.
            lastId = ((RecommendListModel) dataList.get(dataList.size() - 1)).getAbsId();
        }
        if (fromPullDown) {
            currentPage = 1;
            lastId = "";
        }
        int page = currentPage;

        RecommendListRequestModel requestModel = new RecommendListRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.homeRecommendListPath);
        requestModel.setCount(pageSize);
        requestModel.setPage(currentPage);
        requestModel.setMax_id(lastId);

        HttpRequestConfig requestConfig = new HttpRequestConfig();
        requestConfig.setHttpType(HttpTypeEnum.get);
        // The request is set to check the network, read the cache, and save the cache only for
        // page 1; the return model class is RecommendModel.
        requestConfig.setCheckNetwork(true);
        requestConfig.setSaveCache(true);
        requestConfig.setReadCache(true);
        requestConfig.setTimeout(ApiConstants.connectTimeoutSeconds);
        requestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        requestConfig.setReturnModelClass(RecommendModel.class);
        // Only the first page is written to the response cache. Later pages are read from it if
        // present but never stored.
        if (currentPage > 1) {
            requestConfig.setSaveCache(false);
        }

        RecommendRequestCallback callback = new RecommendRequestCallback(this);
        // fromPullDown and the captured page go to RequestDispatcher with both the fragment, as
        // TaskCallback, and a RecommendRequestCallback bound to it.
        RequestDispatcher.dispatchRequest(fromPullDown, page, requestModel, requestConfig, this, callback);
    }

    /**
     * Collects the app detail model of every entry that has one, in list order, and passes them on
     * as one batch. handleTask calls this only when a user is logged in.
     */
    private void prefetchAppCovers(List<RecommendListModel> models) {
        List<MaoZhuaGameDetailModel> prefetches = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getApp() != null) {
                prefetches.add(models.get(i).getApp());
            }
        }
        prefetchGameDetails(prefetches);
    }

    /**
     * The status view is attached to its container with the fragment as click listener, which is
     * how the retry case reaches onClick. State 0 is set only when no rows are loaded yet, so rows
     * kept across view recreation are not covered by it.
     */
    private void initStateView(View parentView) {
        statusView = new LoadingStateView(getActivity());
        stateContainer = (FrameLayout) parentView.findViewById(R.id.info_view_container);
        statusView.attachTo(stateContainer, this);
        if(dataList.size() <= 0){
            statusView.setState(0);
        }
    }

    /**
     * A null model does nothing. force bypasses AutoPlaySettings; without it, playback starts only
     * when auto-play is allowed.
     */
    public void tryPlayVideo(boolean force, RecommendListModel model) {
        if (model == null) {
            return;
        }
        if (force) {
            playModelVideo(model);
        } else {
            if (AutoPlaySettings.getInstance().isAutoPlayAllowed()) {
                playModelVideo(model);
            }
        }
    }

    /**
     * Chooses the trailer URL by entry type and plays it only when the whole getter chain is
     * non-empty. Types other than app, topic and collection play nothing.
     */
    private void playModelVideo(RecommendListModel model) {
        if ("app".equals(model.getType())) {
            if (!EmptyUtils.isEmpty(model, "getApp().getTrailer().getVideo_url()")) {
                playVideo(model.getApp().getTrailer().getVideo_url(), model);
            }
        } else if ("topic".equals(model.getType())) {
            if (!EmptyUtils.isEmpty(model, "getTopic().getTrailer().getVideo_url()")) {
                playVideo(model.getTopic().getTrailer().getVideo_url(), model);
            }
        } else if ("collection".equals(model.getType())) {
            if (!EmptyUtils.isEmpty(model, "getCollection().getTrailer().getVideo_url()")) {
                playVideo(model.getCollection().getTrailer().getVideo_url(), model);
            }
        }
    }

    /**
     * Builds the id list in the same order as the models, so OrderStatusMergeCallback, which also
     * holds the models, can pair results by position. The final true flag is passed through to
     * GameOrderApi unchanged.
     */
    private void prefetchGameDetails(List<MaoZhuaGameDetailModel> models) {
        List<String> gameIds = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            gameIds.add(models.get(i).getAbsId());
        }
        GameOrderApi.sendCheckOrder(gameIds, new OrderStatusMergeCallback(this, models), true);
    }

    /**
     * Any type other than topic or collection falls through to the app title. The sub-model for
     * the chosen type is dereferenced without a null check, so callers pass models that already
     * have a trailer URL for that type.
     */
    private CharSequence getVideoTitle(RecommendListModel model) {
        if ("topic".equals(model.getType())) {
            return model.getTopic().getAbstitle();
        } else if ("collection".equals(model.getType())) {
            return model.getCollection().getAbstitle();
        }
        return model.getApp().getAbstitle();
    }

    /**
     * Does nothing until a player, a target container and a model all exist. For a new model, the
     * overlay moves into the current container and playback is posted to the UI thread. For the
     * same model, the overlay is re-attached only when isPlaying() returns false.
     */
    private void playVideo(String url, RecommendListModel model) {
        if (videoPlayer == null) {
            return;
        }
        if (visibleContainer == null) {
            return;
        }
        if (model == null) {
            return;
        }
        if (playingModel != model) {
            // Detaches the overlay from the container getContainer() returns before moving it. An Android
            // view can have only one parent, and addView on an attached view throws
            // IllegalStateException.
            if (videoPlayer.getContainer() != null) {
                videoPlayer.getContainer().removeView(overlayView);
            }
            // The overlay's new parent is the row container picked by updateVisibleVideo; the
            // player is pointed at that same container.
            activeContainer = visibleContainer;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // ViewGroup.removeView does nothing when the view is not a child, so this is harmless
            // before addView and stops the overlay being added twice to the same row.
            visibleContainer.removeView(overlayView);
            visibleContainer.addView(overlayView, params);
            videoPlayer.setContainer(activeContainer);
            overlayView.setVisibility(View.VISIBLE);
            // The title comes from the entry that matches the model's type.
            videoPlayer.setTitle(getVideoTitle(model));
            // The previous stream is stopped before the new model is recorded, so a posted start
            // never overlaps the old playback.
            videoPlayer.stop();
            // Recording the model before posting means a repeat call for the same entry takes the
            // same-model branch.
            playingModel = model;
            RunningEnvironment.getInstance().runOnUiThread(new DelayedCallRunnable(this, url));
        } else {
            if (!videoPlayer.isPlaying()) {
                // When getContainer() still returns a container, only RefreshRunnable2 is posted. Otherwise
                // the overlay is attached again exactly as for a new model.
                if (videoPlayer.getContainer() != null) {
                    RunningEnvironment.getInstance().runOnUiThread(new RefreshRunnable2(this));
                } else {
                    // This branch matches the state onPause leaves behind, where the container was
                    // cleared after release, so the whole attach sequence runs again.
                    activeContainer = visibleContainer;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    visibleContainer.removeView(overlayView);
                    visibleContainer.addView(overlayView, params);
                    videoPlayer.setContainer(activeContainer);
                    overlayView.setVisibility(View.VISIBLE);
                    videoPlayer.setTitle(getVideoTitle(model));
                    videoPlayer.stop();
                    playingModel = model;
                    RunningEnvironment.getInstance().runOnUiThread(new DelayedCallRunnable(this, url));
                }
            }
        }
    }

    /**
     * Results that arrive after the fragment has left its activity, or while the activity is
     * finishing, are dropped before any view is touched. A page-1 result clears dataList first, so
     * both the first load and pull-down refresh replace content instead of appending. The finally
     * block always ends the refresh and auto-loading indicators, even when the cast or a model
     * method throws.
     */
    @Override
    public void handleTask(final TaskModel taskModel) {
        if (!isAdded() || isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        TaskTypeEnum typeEnum = taskModel.getReturnInfo().getTaskType();
        boolean isTaskRun = taskModel.isTaskRun();
        try {
            RecommendModel recommendModel = (RecommendModel) taskModel.getReturnModel();
            if (recommendModel != null) {
                // The page number comes from the task, not from currentPage, so a late page-1
                // result still replaces the list.
                if (taskModel.getPage() == 1) {
                    dataList.clear();
                }
                List<RecommendListModel> morelist = recommendModel.getDataList();
                if (morelist != null && morelist.size() > 0) {
                    // Filtering mutates morelist, so the rows appended below and the paging id
                    // taken further down both come from the filtered list.
                    removeUnsupportedTypes(morelist);
                    if (UserManager.getInstance().isLogin()) {
                        prefetchAppCovers(morelist);
                    }
                    dataList.addAll(morelist);
                    // State 2 is set only when the page brought rows; an empty page leaves the
                    // status view where it was.
                    statusView.setState(2);
                }
                refreshAdapter();
                // On page 1, only a network result may mark the end of data. On later pages, any
                // empty result stops auto-loading.
                if (taskModel.getPage() == 1) {
                    // only a network result may mark the list as having no data
                    if (typeEnum == TaskTypeEnum.getNet && (dataList == null || dataList.size() == 0)) {
                        refreshListView.setAutoLoadingNoData(false);
                    }
                } else {
                    if (morelist == null || morelist.size() == 0) {
                        refreshListView.setAutoLoadingNoData(false);
                    }
                }
                // Paging moves forward only on a non-empty page. For example, page 2 returning 20
                // rows sets currentPage to 3 and lastId to the last row's absId; an empty page
                // leaves both unchanged, so the next request repeats the same page.
                if (morelist != null && morelist.size() > 0) {
                    lastId = morelist.get(morelist.size() - 1).getAbsId();
                    currentPage = taskModel.getPage() + 1;
                }
            } else {
                refreshListView.setAutoLoadingFail();
            }
        } finally {
            refreshListView.onRefreshComplete();
            refreshListView.setAutoRequestingData(false);
            refreshListView.setAutoLoadingComplete();
            // Without a network, auto-loading shows failure but stays enabled, so pulling up can
            // try again once the connection returns.
            if ((!NetworkUtils.isNetworkAvailable(AppContextHolder.getInstance()
                    .getContext()))) {
                refreshListView.setAutoLoadingFail();
                refreshListView.setSupportAutoLoading(true);
            }
            // Status decisions are made only once the task is no longer running. When the list is
            // still empty, a result string equal to "200" (ignoring case) leads to state 3 and any
            // other result to state 1. Auto-refresh tasks instead post PullRefreshStarter.
            if (!isTaskRun) {
                if (!taskModel.getIsAuToRefresh()) {
                    if (dataList.size() <= 0) {
                        if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                            statusView.setState(3);
                        } else {
                            statusView.setState(1);
                        }
                    }
                } else {
                    // new Handler() binds to the Looper of the thread running handleTask, so the
                    // starter runs on that thread's queue.
                    new Handler().post(new PullRefreshStarter(this));
                }
            }
        }
    }

    /**
     * An inner adapter that reads the fragment's dataList directly. sharedPool is taken from the
     * first block row's RecyclerView and given to later block rows, so their card views recycle
     * across rows.
     */
    class RecommendListAdapter extends BaseAdapter {
        final RecommendFragment fragment = RecommendFragment.this;

        private RecyclerView.RecycledViewPool sharedPool;

        private RecommendListAdapter() {
        }

        /**
         * A null URL leaves the view as it is. Otherwise it builds a Fresco request with
         * BlurPostprocessor and passes in the view's current controller as the old controller so
         * Fresco can reuse it.
         */
        private void loadImage(String url, SimpleDraweeView view) {
            if (url == null) {
                return;
            }
            BlurPostprocessor blurPostprocessor = new BlurPostprocessor(this);
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setPostprocessor(blurPostprocessor).build();
            view.setController((PipelineDraweeController) FrescoManager.getInstance().newDraweeControllerBuilder()
                    .setImageRequest(request).setOldController(view.getController()).build());
        }

        @Override
        public int getCount() {
            // Counts only data rows; the ListView adds its header positions on top of this count.
            if (dataList == null)
                return 0;
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            if (dataList == null)
                return null;
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, so they change whenever rows are inserted or cleared.
            return position;
        }

        /**
         * ListView keeps one scrap list per view type, so this must be greater than the largest
         * type getItemViewType returns, which is 3.
         */
        @Override
        public int getViewTypeCount() {
            return 4;
        }

        /**
         * is_top is checked first, so a top entry is type 3 whatever its type string.
         * AdapterView.ITEM_VIEW_TYPE_IGNORE is never recycled.
         */
        @Override
        public int getItemViewType(int position) {
            BaseModel model = dataList.get(position);
            if(model instanceof RecommendListModel){
                RecommendListModel castModel = (RecommendListModel) model;
                boolean itemTopType = castModel.isIs_top();
                if(itemTopType){
                    return 3;
                }
                // Among non-top entries, topic_block maps to 1 and collection_block to 2. Every
                // other type, including app, topic and collection, shares layout 0.
                if ("topic_block".equals(castModel.getType())) {
                    return 1;
                }else if("collection_block".equals(castModel.getType())){
                    return 2;
                }else{
                    return 0;
                }
            }
            return AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }

        /**
         * Builds or reuses a row by view type. Holders are cached in the view tag, and each type
         * has its own holder class, so a recycled view always matches its type. Type 0 rows can
         * host the video overlay, type 3 rows are larger top cards, and types 1 and 2 hold a card
         * grid.
         */
        @Override
        public View getView(int position, View itemView, ViewGroup arg2) {
            RecommendListModel model = (RecommendListModel) dataList.get(position);
            int viewType = getItemViewType(position);
            if(viewType == 0){
                ViewHolder holder = null;
                if (itemView == null) {
                    holder = new ViewHolder();
                    itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_recommend_list, null);
                    holder.cover = (ColorSimpleDraweeView) itemView.findViewById(R.id.app_default_cover);
                    holder.banner = (ColorSimpleDraweeView) itemView.findViewById(R.id.bg_image);

                    holder.avatar = (SimpleDraweeView) itemView.findViewById(R.id.user_avatar);
                    holder.authIcon = (SimpleDraweeView) itemView.findViewById(R.id.auth_icon);
                    holder.title = (TextView) itemView.findViewById(R.id.app_title);

                    holder.downloadButton = (GameDownloadButton) itemView.findViewById(R.id.app_download_btn);
                    holder.content = (TextView) itemView.findViewById(R.id.app_content);
                    holder.anchorName = (TextView) itemView.findViewById(R.id.edit_suggested);
                    holder.anchorHint = (TextView) itemView.findViewById(R.id.anchor_hint);
                    holder.testPlayLayout = (ViewGroup) itemView.findViewById(R.id.play_test_label);
                    holder.cardLayout = (ViewGroup) itemView.findViewById(R.id.item_card_layout);
                    holder.extraLayout = (ViewGroup) itemView.findViewById(R.id.info_extra_layout);
                    holder.mediaMask = itemView.findViewById(R.id.mask_layer);
                    holder.moreArea = itemView.findViewById(R.id.go_detail_btn);

                    itemView.setTag(holder);
                } else {
                    holder = (ViewHolder) itemView.getTag();
                }

                // The cover is reset to full card size on every bind. bindAppItem and
                // bindTypedItem may narrow it for portrait thumbnails, so a recycled row would
                // otherwise keep a narrowed cover. Exceptions here are printed and binding goes
                // on.
                try {
                    ViewGroup.LayoutParams containerLd = holder.cardLayout.getLayoutParams();
                    int[] dimension = UiUtils.calcItemSize(getActivity(),750, 422, 1, 0, 0, 0);
                    containerLd.width = dimension[0];
                    containerLd.height = dimension[1] ;
                    ViewGroup.LayoutParams ld = holder.cover.getLayoutParams();
                    ld.width = dimension[0];
                    ld.height = dimension[1] ;
                    holder.cover.setLayoutParams(ld);
                    loadImage("", holder.banner);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The item layout has three fixed children in extraLayout. A fourth child is the
                // video overlay that playVideo appended, so it is stripped when the row is rebound
                // for another entry.
                if(holder.extraLayout.getChildCount() > 3){
                    holder.extraLayout.removeViewAt(3);
                }

                String type = model.getType();
                // An empty type is bound as app.
                if (TextUtils.isEmpty(type)){
                    type = "app";
                }
                if (type.equals("app")) {
                    bindAppItem(holder, model, itemView);
                } else {
                    bindTypedItem(holder, model, itemView);
                }
            }else if(viewType == 3){
                AppCardHolder holder = null;
                if (itemView == null) {
                    holder = new AppCardHolder();
                    itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_recommend_top_list, null);
                    holder.cover = (ColorSimpleDraweeView) itemView.findViewById(R.id.app_default_cover);
                    holder.banner = (ColorSimpleDraweeView) itemView.findViewById(R.id.appIntro_app_bg);

                    holder.avatar = (SimpleDraweeView) itemView.findViewById(R.id.user_avatar);
                    holder.authIcon = (SimpleDraweeView) itemView.findViewById(R.id.auth_icon);
                    holder.title = (TextView) itemView.findViewById(R.id.app_title);

                    holder.downloadButton = (GameDownloadButton) itemView.findViewById(R.id.app_download_btn);
                    holder.content = (TextView) itemView.findViewById(R.id.app_content);
                    holder.anchorName = (TextView) itemView.findViewById(R.id.edit_suggested);
                    holder.anchorHint = (TextView) itemView.findViewById(R.id.anchor_hint);
                    holder.testPlayLayout = (ViewGroup) itemView.findViewById(R.id.play_test_label);
                    holder.cardLayout = (ViewGroup) itemView.findViewById(R.id.item_card_layout);

                    itemView.setTag(holder);
                } else {
                    holder = (AppCardHolder) itemView.getTag();
                }

                try {
                    ViewGroup.LayoutParams containerLd = holder.cardLayout.getLayoutParams();
                    // Top cards scale from a 750x699 design size. Unlike type 0 rows, the new
                    // params are set back on the card layout.
                    int[] dimension = UiUtils.calcItemSize(getActivity(),750, 699, 1, 0, 0, 0);
                    containerLd.width = dimension[0];
                    containerLd.height = dimension[1];
                    holder.cardLayout.setLayoutParams(containerLd);

                    ViewGroup.LayoutParams ld = holder.cover.getLayoutParams();
                    ld.width = dimension[0];
                    ld.height = dimension[1];
                    holder.cover.setLayoutParams(ld);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String type = model.getType();
                if (TextUtils.isEmpty(type)){
                    type = "app";
                }
                if (type.equals("app")) {
                    bindTopAppItem(holder, model, itemView);
                } else {
                    bindTopTypedItem(holder, model, itemView);
                }
            }else if(viewType == 1 || viewType == 2){
                BlockHolder holder = null;
                if (itemView == null) {
                    holder = new BlockHolder();
                    holder.blockAdapter = new HorizontalCardAdapter<>();
                    itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_recommend_horizontal_block, null);
                    holder.titleView = (TextView) itemView.findViewById(R.id.block_title_label);
                    holder.moreLayout = (ViewGroup) itemView.findViewById(R.id.go_more_container);
                    holder.blockList = (InternalRecyclerView) itemView.findViewById(R.id.block_container);
                    // A two-span GridLayoutManager, held through its LinearLayoutManager
                    // supertype. Recycling children on detach returns card views to the pool when
                    // a block row scrolls away, which feeds the shared pool.
                    LinearLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 2);
                    linearLayoutManager.setRecycleChildrenOnDetach(true);
                    holder.blockList.setLayoutManager(linearLayoutManager);
                    itemView.setTag(holder);
                } else {
                    holder = (BlockHolder) itemView.getTag();
                }
                // Row type 1 uses card type 0 with the topic block list, and row type 2 uses card
                // type 1 with the collection block list. HorizontalCardAdapter casts each item
                // according to this card type. setAdapter runs on every bind so the new data is
                // drawn in full.
                if(viewType == 1){
                    if(sharedPool != null){
                        holder.blockList.setRecycledViewPool(sharedPool);
                    } else {
                        sharedPool = holder.blockList.getRecycledViewPool();
                    }
                    holder.blockAdapter.setViewType(0);
                    holder.blockAdapter.setData(model.getTopic_block_list());
                    holder.blockList.setAdapter(holder.blockAdapter);
                    holder.titleView.setText("来自热门论坛");
                    holder.moreLayout.setOnClickListener(new TopicBlockMoreClickListener(this));
                }
                if(viewType == 2){
                    if(sharedPool != null){
                        holder.blockList.setRecycledViewPool(sharedPool);
                    } else {
                        sharedPool = holder.blockList.getRecycledViewPool();
                    }
                    holder.blockAdapter.setViewType(1);
                    holder.blockAdapter.setData(model.getCollection_block_list());
                    holder.blockList.setAdapter(holder.blockAdapter);
                    holder.titleView.setText("来自精品合集");
                    holder.moreLayout.setOnClickListener(new CollectionBlockMoreClickListener(this));
                }
            }
            return itemView;
        }

        /**
         * Chooses the cover in order: trailer thumbnail, then app banner, then a bundled default
         * drawable. The media mask stays visible only when the app has a trailer. Listeners are
         * created again on every bind so that they hold the current model and not one from an
         * earlier use of the recycled row.
         */
        private void bindAppItem(final ViewHolder holder, final RecommendListModel model, View convertView) {
            holder.mediaMask.setVisibility(View.VISIBLE);
            if (model.getApp() == null) {
                holder.mediaMask.setVisibility(View.GONE);
                String url = "res://"
                        + AppContextHolder.getInstance().getContext()
                        .getPackageName() + "/"
                        + R.drawable.app_default_bg;
                holder.cover.displayImage(url, holder.cover, false);
            } else {
                if (model.getApp().getTrailer() != null) {
                    if (model.getApp().getTrailer().getThumbnail() != null && !TextUtils.isEmpty(model.getApp().getTrailer().getThumbnail().getUrl())) {
                        // A portrait thumbnail, whose width is less than its height, gets a
                        // blurred copy as the backdrop. The cover then keeps the card height,
                        // takes a proportional width and is centred. For example, if the card
                        // height is 400, a 300x600 thumbnail gives a cover 200 wide. Multiplying
                        // before dividing keeps integer precision.
                        if (model.getApp().getTrailer().getThumbnail().getWidth() < model.getApp().getTrailer().getThumbnail().getHeight()) {
                            loadImage(model.getApp().getTrailer().getThumbnail().getUrl(), holder.banner);

                            int[] dimension = UiUtils.calcItemSize(getActivity(),750, 422, 1, 0, 0, 0);
                            RelativeLayout.LayoutParams ld = new RelativeLayout.LayoutParams((dimension[1] * model.getApp().getTrailer().getThumbnail().getWidth() / model.getApp().getTrailer().getThumbnail().getHeight()), dimension[1]);
                            ld.addRule(RelativeLayout.CENTER_IN_PARENT);
                            holder.cover.setLayoutParams(ld);
                            holder.cover.displayImage(model.getApp().getTrailer().getThumbnail().getUrl(), holder.cover, false);
                        } else {
                            holder.cover.displayImage(model.getApp().getTrailer().getThumbnail().getUrl(), holder.cover, false);
                        }
                    } else {
                        String url = "res://"
                                + AppContextHolder.getInstance().getContext()
                                .getPackageName() + "/"
                                + R.drawable.app_default_bg;
                        holder.cover.displayImage(url, holder.cover, false);
                    }
                } else if (model.getApp().getBanner() != null) {
                    holder.mediaMask.setVisibility(View.GONE);
                    if (model.getApp().getBanner().getUrl() != null) {
                        holder.cover.displayImage(model.getApp().getBanner().getUrl(), holder.cover, false);
                    } else {
                        String url = "res://"
                                + AppContextHolder.getInstance().getContext()
                                .getPackageName() + "/"
                                + R.drawable.app_default_bg;
                        holder.cover.displayImage(url, holder.cover, false);
                    }
                } else {
                    holder.mediaMask.setVisibility(View.GONE);
                    String url = "res://"
                            + AppContextHolder.getInstance().getContext()
                            .getPackageName() + "/"
                            + R.drawable.app_default_bg;
                    holder.cover.displayImage(url, holder.cover, false);
                }
            }

            if (!EmptyUtils.isEmpty(model, "getAnchor().getAbsImage()")) {
                holder.avatar.setImageURI(Uri.parse(model.getAnchor().getAbsImage()));
            } else {
                holder.avatar.setImageURI(Uri.parse("res://"
                        + AppContextHolder.getInstance().getContext().getPackageName() + "/"
                        + R.drawable.icon_mao_for_person));
            }

            if (!EmptyUtils.isEmpty(model, "getAnchor().getAuthIcon()")) {
                holder.authIcon.setVisibility(View.VISIBLE);
                holder.authIcon.setImageURI(Uri.parse(model.getAnchor().getAuthIcon()));
            } else {
                holder.authIcon.setVisibility(View.GONE);
            }

            if (!EmptyUtils.isEmpty(model, "getApp().getAbstitle()")) {
                holder.title.setText(model.getApp().getAbstitle());
            } else {
                holder.title.setText("");
            }

            // With no anchor, the avatar, name and auth icon are all hidden and the hint text is
            // shown. With an anchor, the name wraps its title in fixed text, or uses the fixed
            // text alone when the title is empty.
            if (model.getAnchor() != null) {
                holder.anchorName.setVisibility(View.VISIBLE);
                holder.avatar.setVisibility(View.VISIBLE);
                holder.anchorHint.setVisibility(View.GONE);

                if (!EmptyUtils.isEmpty(model, "getAnchor().getAbstitle()")) {
                    holder.anchorName.setText("由" + model.getAnchor().getAbstitle() + "推荐");
                } else {
                    holder.anchorName.setText("由推荐");
                }
            } else {
                holder.anchorName.setVisibility(View.GONE);
                holder.avatar.setVisibility(View.GONE);
                holder.authIcon.setVisibility(View.GONE);
                holder.anchorHint.setVisibility(View.VISIBLE);
            }

            if (!EmptyUtils.isEmpty(model, "getContent()")) {
                holder.content.setText(model.getContent());
            } else {
                holder.content.setText("");
            }

            if (model.getApp() != null) {
                holder.downloadButton.setVisibility(View.VISIBLE);
                // After bindGame, progress is set to 0 and refresh is called so that a recycled
                // button drops the previous game's state.
                holder.downloadButton.bindGame(model.getApp(), null, null);
                holder.downloadButton.setProgress(0f);
                holder.downloadButton.refresh();
            } else {
                holder.downloadButton.setVisibility(View.GONE);
            }
            if(model.getApp()!=null && model.getApp().isCanTestPlay()){
                holder.testPlayLayout.setVisibility(View.VISIBLE);
            }else{
                holder.testPlayLayout.setVisibility(View.GONE);
            }

            holder.testPlayLayout.setOnClickListener(new RecommendGameClickListener2(this, model));
            holder.anchorName.setOnClickListener(new RecommendAnchorClickListener(this, model));
            holder.authIcon.setOnClickListener(new CertificationIntroClickListener2(this));
            holder.avatar.setOnClickListener(new RecommendOpenListener(this, model));
            convertView.setOnClickListener(new RecommendAppClickListener(this, model));
            holder.moreArea.setOnClickListener(new AppMoreClickListener(this, model));
        }

        /**
         * The cover comes from the entry's own image and the banner from the app's image, each
         * with its own default drawable. The whole card opens through GameDownloadClickListener
         * rather than the click listener that type 0 app rows use.
         */
        private void bindTopAppItem(final AppCardHolder holder, final RecommendListModel model, View convertView) {
            if (!TextUtils.isEmpty(model.getAbsImage())) {
                holder.cover.displayImage(model.getAbsImage(), holder.cover, false);
            } else {
                String url = "res://"
                        + AppContextHolder.getInstance().getContext()
                        .getPackageName() + "/"
                        + R.drawable.app_default_bg;
                holder.cover.displayImage(url, holder.cover, false);
            }

            if (!EmptyUtils.isEmpty(model, "getApp().getAbsImage()")) {
                holder.banner.displayImage(model.getApp().getAbsImage(), holder.banner, false);
            } else {
                String url = "res://"
                        + AppContextHolder.getInstance().getContext()
                        .getPackageName() + "/"
                        + R.drawable.mz_default_bg;
                holder.banner.displayImage(url, holder.banner, false);
            }

            if (!EmptyUtils.isEmpty(model, "getAnchor().getAbsImage()")) {
                holder.avatar.setImageURI(Uri.parse(model.getAnchor().getAbsImage()));
            } else {
                holder.avatar.setImageURI(Uri.parse("res://"
                        + AppContextHolder.getInstance().getContext().getPackageName() + "/"
                        + R.drawable.icon_mao_for_person));
            }

            if (!EmptyUtils.isEmpty(model, "getAnchor().getAuthIcon()")) {
                holder.authIcon.setVisibility(View.VISIBLE);
                holder.authIcon.setImageURI(Uri.parse(model.getAnchor().getAuthIcon()));
            } else {
                holder.authIcon.setVisibility(View.GONE);
            }

            if (!EmptyUtils.isEmpty(model, "getApp().getAbstitle()")) {
                holder.title.setText(model.getApp().getAbstitle());
            } else {
                holder.title.setText("");
            }

            if (model.getAnchor() != null) {
                holder.anchorName.setVisibility(View.VISIBLE);
                holder.avatar.setVisibility(View.VISIBLE);
                holder.anchorHint.setVisibility(View.GONE);

                if (!EmptyUtils.isEmpty(model, "getAnchor().getAbstitle()")) {
                    holder.anchorName.setText("由" + model.getAnchor().getAbstitle() + "推荐");
                } else {
                    holder.anchorName.setText("由推荐");
                }
            } else {
                holder.anchorName.setVisibility(View.GONE);
                holder.avatar.setVisibility(View.GONE);
                holder.authIcon.setVisibility(View.GONE);
                holder.anchorHint.setVisibility(View.VISIBLE);
            }

            if (!EmptyUtils.isEmpty(model, "getContent()")) {
                holder.content.setText(model.getContent());
            } else {
                holder.content.setText("");
            }

            if (model.getApp() != null) {
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.downloadButton.bindGame(model.getApp(), null, null);
                holder.downloadButton.setProgress(0f);
                holder.downloadButton.refresh();
            } else {
                holder.downloadButton.setVisibility(View.GONE);
            }

            if(model.getApp() != null && model.getApp().isCanTestPlay()){
                holder.testPlayLayout.setVisibility(View.VISIBLE);
            }else{
                holder.testPlayLayout.setVisibility(View.GONE);
            }
            holder.testPlayLayout.setOnClickListener(new RecommendGameClickListener2(this, model));
            holder.authIcon.setOnClickListener(new CertificationIntroClickListener2(this));
            holder.anchorName.setOnClickListener(new RecommendAnchorClickListener(this, model));
            holder.avatar.setOnClickListener(new RecommendOpenListener(this, model));
            convertView.setOnClickListener(new GameDownloadClickListener(this, model));
        }

        /**
         * Handles collection and topic entries drawn in the type 0 layout. Download and test-play
         * views are always hidden. The cover follows the same trailer rules as bindAppItem.
         * Without a trailer, the mask is hidden and the entry's own image or the default drawable
         * is set through setImageURI. The title, row click and more-area click depend on the type.
         */
        private void bindTypedItem(final ViewHolder holder, final RecommendListModel model, View convertView) {
            String type = model.getType();
            if (TextUtils.isEmpty(type)) {
                return;
            }
            holder.downloadButton.setVisibility(View.GONE);
            holder.testPlayLayout.setVisibility(View.GONE);
            holder.mediaMask.setVisibility(View.VISIBLE);
            if (type.equals("collection")) {
                if (model.getCollection() != null && model.getCollection().getTrailer() != null) {
                    if (model.getCollection().getTrailer().getThumbnail() != null && !TextUtils.isEmpty(model.getCollection().getTrailer().getThumbnail().getUrl())) {
                        if (model.getCollection().getTrailer().getThumbnail().getWidth() < model.getCollection().getTrailer()
                                .getThumbnail().getHeight()) {
                            loadImage(model.getCollection().getTrailer().getThumbnail().getUrl(), holder.banner);

                            int[] dimension = UiUtils.calcItemSize(getActivity(),750, 422, 1, 0, 0, 0);
                            RelativeLayout.LayoutParams ld = new RelativeLayout.LayoutParams(
                                    (dimension[1]
                                            * model.getCollection().getTrailer()
                                            .getThumbnail().getWidth() / model.getCollection().getTrailer()
                                            .getThumbnail().getHeight()), dimension[1]);
                            ld.addRule(RelativeLayout.CENTER_IN_PARENT);
                            holder.cover.setLayoutParams(ld);
                            holder.cover.displayImage(model.getCollection()
                                    .getTrailer().getThumbnail()
                                    .getUrl(), holder.cover, false);
                        } else {
                            holder.cover.displayImage(model.getCollection()
                                    .getTrailer().getThumbnail().getUrl(), holder.cover, false);
                        }
                    } else {
                        String url = "res://"
                                + AppContextHolder.getInstance().getContext()
                                .getPackageName() + "/"
                                + R.drawable.app_default_bg;
                        holder.cover.displayImage(url, holder.cover, false);
                    }
                } else {
                    holder.mediaMask.setVisibility(View.GONE);
                    if (!EmptyUtils.isEmpty(model, "getAbsImage()")) {
                        holder.cover.setImageURI(Uri.parse(model.getAbsImage()));
                    } else {
                        holder.cover.setImageURI(Uri.parse("res://"
                                + AppContextHolder.getInstance().getContext().getPackageName() + "/"
                                + R.drawable.app_default_bg));
                    }
                }
            } else if (type.equals("topic")) {
                if (model.getTopic() != null && model.getTopic().getTrailer() != null) {
                    if (model.getTopic().getTrailer().getThumbnail() != null && !TextUtils.isEmpty(model.getTopic().getTrailer().getThumbnail().getUrl())) {
                        if (model.getTopic().getTrailer().getThumbnail().getWidth() < model.getTopic().getTrailer().getThumbnail().getHeight()) {
                            loadImage(model.getTopic().getTrailer().getThumbnail().getUrl(), holder.banner);

                            int[] dimension = UiUtils.calcItemSize(getActivity(),750, 422, 1, 0, 0, 0);
                            RelativeLayout.LayoutParams ld = new RelativeLayout.LayoutParams(
                                    (dimension[1]
                                            * model.getTopic().getTrailer()
                                            .getThumbnail().getWidth() / model.getTopic().getTrailer()
                                            .getThumbnail().getHeight()), dimension[1]);
                            ld.addRule(RelativeLayout.CENTER_IN_PARENT);
                            holder.cover.setLayoutParams(ld);
                            holder.cover.displayImage(model.getTopic()
                                    .getTrailer().getThumbnail()
                                    .getUrl(), holder.cover, false);
                        } else {
                            holder.cover.displayImage(model.getTopic()
                                    .getTrailer().getThumbnail().getUrl(), holder.cover, false);
                        }
                    } else {
                        String url = "res://"
                                + AppContextHolder.getInstance().getContext()
                                .getPackageName() + "/"
                                + R.drawable.app_default_bg;
                        holder.cover.displayImage(url, holder.cover, false);
                    }
                } else {
                    holder.mediaMask.setVisibility(View.GONE);
                    if (!EmptyUtils.isEmpty(model, "getAbsImage()")) {
                        holder.cover.setImageURI(Uri.parse(model.getAbsImage()));
                    } else {
                        holder.cover.setImageURI(Uri.parse("res://"
                                + AppContextHolder.getInstance().getContext().getPackageName() + "/"
                                + R.drawable.app_default_bg));
                    }
                }
            }

            if (!EmptyUtils.isEmpty(model, "getAnchor().getAbsImage()")) {
                holder.avatar.setImageURI(Uri.parse(model.getAnchor().getAbsImage()));
            } else {
                holder.avatar.setImageURI(Uri.parse("res://"
                        + AppContextHolder.getInstance().getContext().getPackageName() + "/"
                        + R.drawable.icon_mao_for_person));
            }

            if (!EmptyUtils.isEmpty(model, "getAnchor().getAuthIcon()")) {
                holder.authIcon.setVisibility(View.VISIBLE);
                holder.authIcon.setImageURI(Uri.parse(model.getAnchor().getAuthIcon()));
            } else {
                holder.authIcon.setVisibility(View.GONE);
            }

            if (model.getAnchor() != null) {
                holder.anchorName.setVisibility(View.VISIBLE);
                holder.avatar.setVisibility(View.VISIBLE);
                holder.anchorHint.setVisibility(View.GONE);

                if (!EmptyUtils.isEmpty(model, "getAnchor().getAbstitle()")) {
                    holder.anchorName.setText("由" + model.getAnchor().getAbstitle() + "推荐");
                } else {
                    holder.anchorName.setText("由推荐");
                }
            } else {
                holder.anchorName.setVisibility(View.GONE);
                holder.avatar.setVisibility(View.GONE);
                holder.authIcon.setVisibility(View.GONE);
                holder.anchorHint.setVisibility(View.VISIBLE);
            }

            holder.anchorName.setOnClickListener(new RecommendAnchorClickListener(this, model));
            holder.authIcon.setOnClickListener(new CertificationIntroClickListener2(this));
            holder.avatar.setOnClickListener(new RecommendOpenListener(this, model));

            if (!EmptyUtils.isEmpty(model, "getContent()")) {
                holder.content.setText(model.getContent());
            } else {
                holder.content.setText("");
            }

            if (type.equals("topic")) {
                if (!EmptyUtils.isEmpty(model, "getTopic().getAbstitle()")) {
                    holder.title.setText(model.getTopic().getAbstitle());
                } else {
                    holder.title.setText("");
                }
                convertView.setOnClickListener(new TypedTopicItemClickListener(this, model));
                holder.moreArea.setOnClickListener(new TypedTopicMoreClickListener(this, model));

            } else if (type.equals("collection")) {
                if (!EmptyUtils.isEmpty(model, "getCollection().getAbstitle()")) {
                    holder.title.setText(model.getCollection().getAbstitle());
                } else {
                    holder.title.setText("");
                }
                convertView.setOnClickListener(new RecommendItemClickListener(this, model));
                holder.moreArea.setOnClickListener(new TypedCollectionMoreClickListener(this, model));
            }
        }

        /**
         * The top-card version for collection and topic entries. The cover always comes from the
         * entry image and the banner is made invisible, which keeps its layout space. Collections
         * open through CollectionClickListener, topics through TypedTopicItemClickListener.
         */
        private void bindTopTypedItem(final AppCardHolder holder, final RecommendListModel model, View convertView) {
            String type = model.getType();
            if (TextUtils.isEmpty(type)) {
                return;
            }
            holder.downloadButton.setVisibility(View.GONE);
            holder.testPlayLayout.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(model.getAbsImage())) {
                holder.cover.displayImage(model.getAbsImage(), holder.cover, false);
            } else {
                String url = "res://"
                        + AppContextHolder.getInstance().getContext()
                        .getPackageName() + "/"
                        + R.drawable.app_default_bg;
                holder.cover.displayImage(url, holder.cover, false);
            }

            holder.banner.setVisibility(View.INVISIBLE);

            if (!EmptyUtils.isEmpty(model, "getAnchor().getAbsImage()")) {
                holder.avatar.setImageURI(Uri.parse(model.getAnchor().getAbsImage()));
            } else {
                holder.avatar.setImageURI(Uri.parse("res://"
                        + AppContextHolder.getInstance().getContext().getPackageName() + "/"
                        + R.drawable.icon_mao_for_person));
            }

            if (!EmptyUtils.isEmpty(model, "getAnchor().getAuthIcon()")) {
                holder.authIcon.setVisibility(View.VISIBLE);
                holder.authIcon.setImageURI(Uri.parse(model.getAnchor().getAuthIcon()));
            } else {
                holder.authIcon.setVisibility(View.GONE);
            }

            if (model.getAnchor() != null) {
                holder.anchorName.setVisibility(View.VISIBLE);
                holder.avatar.setVisibility(View.VISIBLE);
                holder.anchorHint.setVisibility(View.GONE);

                if (!EmptyUtils.isEmpty(model, "getAnchor().getAbstitle()")) {
                    holder.anchorName.setText("由" + model.getAnchor().getAbstitle() + "推荐");
                } else {
                    holder.anchorName.setText("由推荐");
                }
            } else {
                holder.anchorName.setVisibility(View.GONE);
                holder.avatar.setVisibility(View.GONE);
                holder.authIcon.setVisibility(View.GONE);
                holder.anchorHint.setVisibility(View.VISIBLE);
            }

            holder.authIcon.setOnClickListener(new CertificationIntroClickListener2(this));
            holder.avatar.setOnClickListener(new RecommendOpenListener(this, model));
            holder.anchorName.setOnClickListener(new RecommendAnchorClickListener(this, model));

            if (!EmptyUtils.isEmpty(model, "getContent()")) {
                holder.content.setText(model.getContent());
            } else {
                holder.content.setText("");
            }

            if (type.equals("topic")) {
                if (!EmptyUtils.isEmpty(model, "getTopic().getAbstitle()")) {
                    holder.title.setText(model.getTopic().getAbstitle());
                } else {
                    holder.title.setText("");
                }
                convertView.setOnClickListener(new TypedTopicItemClickListener(this, model));

            } else if (type.equals("collection")) {
                if (!EmptyUtils.isEmpty(model, "getCollection().getAbstitle()")) {
                    holder.title.setText(model.getCollection().getAbstitle());
                } else {
                    holder.title.setText("");
                }
                convertView.setOnClickListener(new CollectionClickListener(this, model));
            }
        }

        /**
         * Holder for type 0 rows. extraLayout is the container updateVisibleVideo hands to
         * playVideo, and cover is the view isViewVisible measures.
         */
        public class ViewHolder {
            ColorSimpleDraweeView cover;
            ColorSimpleDraweeView banner;

            SimpleDraweeView avatar;
            SimpleDraweeView authIcon;
            TextView title;
            TextView content;
            TextView anchorName;
            TextView anchorHint;
            GameDownloadButton downloadButton;
            ViewGroup testPlayLayout;
            ViewGroup cardLayout;
            ViewGroup extraLayout;
            View mediaMask;
            View moreArea;
        }

        /**
         * Holder for top cards. It has no extraLayout or media mask, which matches
         * collectVideoPositions never selecting a top entry for video.
         */
        class AppCardHolder {
            ColorSimpleDraweeView cover;
            ColorSimpleDraweeView banner;

            SimpleDraweeView avatar;
            SimpleDraweeView authIcon;
            TextView title;
            TextView content;
            TextView anchorName;
            TextView anchorHint;
            GameDownloadButton downloadButton;
            ViewGroup testPlayLayout;
            ViewGroup cardLayout;
        }

        /**
         * Holder for block rows. Each holder owns its own HorizontalCardAdapter, while the
         * recycled view pool can be shared.
         */
        class BlockHolder {
            TextView titleView;
            ViewGroup moreLayout;
            HorizontalCardAdapter blockAdapter;
            InternalRecyclerView blockList;
        }
    }

    /**
     * Draws a block's cards from one list. The viewType field, not RecyclerView's view type
     * argument, decides whether items are cast as TopicModel or RecommendCollectListModel.
     */
    class HorizontalCardAdapter<T extends BaseModel> extends RecyclerView.Adapter<HorizontalCardAdapter.CardHolder> {

        List<T> items = new ArrayList<>();
        int viewType = 0;

        public void setViewType(int type) {
            Log.d("PF", "setType");
            this.viewType = type;
        }

        /**
         * Replaces the contents without notifying observers. getView calls setAdapter right after,
         * which triggers a full rebind.
         */
        public void setData(List<T> models) {
            Log.d("PF", "setData");
            items.clear();
            items.addAll(models);
        }

        @Override
        public HorizontalCardAdapter.CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.d("PF", "onCreateViewHolder" + parent + ", " + viewType);
            View itemView = LayoutInflater.from(RecommendFragment.this.getActivity()).inflate(R.layout.item_recommend_topic_block, null, false);
            CardHolder holder = new CardHolder(itemView, this.viewType);
            if (holder.cover != null) {
                int[] size = UiUtils.calcItemSize(RecommendFragment.this.getActivity(),330, 205, 2, 15, 15, 15);
                ViewGroup.LayoutParams layoutParams = holder.cover.getLayoutParams();
                layoutParams.width = size[0];
                layoutParams.height = size[1];
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(HorizontalCardAdapter.CardHolder holder, final int position) {
            holder.infoView.setVisibility(View.VISIBLE);
            holder.extraView.setVisibility(View.VISIBLE);
            if (items != null && items.size() > 0) {
                if (viewType == 0) {
                    TopicModel model = (TopicModel) items.get(position);
                    if (model == null) {
                        return;
                    }
                    Log.d("PF", "onBindViewHolder " + position + ",  " + currentPage);
                    if (holder.title != null) {
                        if (!TextUtils.isEmpty(model.getAbstitle())) {
                            holder.title.setText(model.getAbstitle());
                        } else {
                            holder.title.setText("");
                        }
                    }
                    if (holder.cover != null) {
                        holder.cover.displayImage(model.getCoverImage(), holder.cover, false);
                    }
                    if (holder.clickListener != null) {
                        holder.clickListener.bind(model, viewType);
                    }
                    holder.setOnItemClickListener(holder.clickListener);
                }

                if (viewType == 1) {
                    RecommendCollectListModel model = (RecommendCollectListModel) items.get(position);
                    if (model == null) {
                        return;
                    }
                    Log.d("PF", "onBindViewHolder " + position + ",  " + currentPage);
                    if (holder.title != null) {
                        if (!TextUtils.isEmpty(model.getAbstitle())) {
                            holder.title.setText(model.getAbstitle());
                        } else {
                            holder.title.setText("");
                        }
                    }
                    if (holder.cover != null) {
                        holder.cover.displayImage(model.getAbsImage(), holder.cover, false);
                    }
                    if (holder.clickListener != null) {
                        holder.clickListener.bind(model, viewType);
                    }
                    holder.setOnItemClickListener(holder.clickListener);
                }


            }
        }

        @Override
        public int getItemCount() {
            Log.d("PF", "getItemCount");
            if (items != null && items.size() > 0) {
                LogUtils.d("PF", "getItemCount:" + items.size());
                return items.size();
            }
            return 0;
        }

        /**
         * One instance per card holder, rebound on each bind. Type 0 opens topic detail and type 1
         * opens album detail, both by the model's absId. Other types do nothing.
         */
        class ItemClickListener implements HorizontalItemClickListener {

            BaseModel model;
            int type = 0;

            public void bind(BaseModel model, int type) {
                this.model = model;
                this.type = type;
            }

            @Override
            public void onItemClick(View v, int position) {
                if (type == 0) {
                    TopicDetailFragment.openTopicDetail(getActivity(), ((TopicModel) model).getAbsId());
                } else if (type == 1) {
                    AlbumDetailFragment.startAlbumDetail(getActivity(), ((RecommendCollectListModel) model).getAbsId());
                }
            }
        }

        /**
         * Finds its views in HorizontalViewHolder's rootView. The click listener is created once
         * here and only rebound in onBindViewHolder, so scrolling does not allocate new listeners.
         */
        class CardHolder extends HorizontalViewHolder {
            int holderType;
            ColorSimpleDraweeView cover;
            TextView title;
            ItemClickListener clickListener;
            View infoView;
            View extraView;
            View actionView;

            public CardHolder(View itemView, int type) {
                super(itemView);
                LogUtils.d("PF", "ViewHolder");
                holderType = type;
                cover = (ColorSimpleDraweeView) rootView.findViewById(R.id.recommend_item_cover);
                actionView = rootView.findViewById(R.id.cover_mask_layer);
                infoView = rootView.findViewById(R.id.show_if_has_comment);
                extraView = rootView.findViewById(R.id.show_if_has_share);
                title = (TextView) rootView.findViewById(R.id.recommend_popular_title);
                clickListener = new ItemClickListener();
            }
        }
    }
}
