/*
 * Shows the discovery feed as a pull-to-refresh list of sections: a looping image banner and
 * horizontal card rows of games, users, albums, exchange entries and category tags. Pull-down, the
 * user-added and user-removed callbacks, a refresh event and the first visible show with no items
 * call loadEditorList, whose ListRefreshCallback replaces itemList while pageIndex is 1. Pull-up
 * calls requestRecommendList, whose ListLoadCallback appends the page and advances pageIndex. Both
 * paths pass returned sections through prepareItems, which tags them and appends them to itemList,
 * the one list FeedAdapter renders. Banner pages, titles and indicator dots are rebuilt on each
 * bind and kept aligned by position, with one padding page at each end.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import common.framework.app.event.message.GameDetailCloseEvent;
import common.framework.app.event.message.RefreshCustomizeEvent;
import common.framework.core.ui.list.ListScrollHelper;
import common.framework.app.stat.StatisticsHelper;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.db4o.query.Predicate;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.activity.AllGameTagActivity;
import com.sina.sina973.activity.MoreActivity;
import com.sina.sina973.activity.SearchActivity;
import com.sina.sina973.activity.WonderCollectionListActivity;
import com.sina.sina973.bussiness.ad.AdInfo;
import com.sina.sina973.bussiness.ad.AdSlot;
import com.sina.sina973.bussiness.ad.AdStatReporter;
import com.sina.sina973.bussiness.ad.MaozhuaAdView;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sina973.bussiness.web.CommonWebActivity;
import com.sina.sina973.constant.AnalyticsEventKeys;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.custom.horizontalrecyclerview.HorizontalItemClickListener;
import com.sina.sina973.custom.horizontalrecyclerview.HorizontalViewHolder;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.AutoCutTextView;
import com.sina.sina973.custom.view.AutoScrollViewPager;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.custom.view.MaozhuaImgView;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.dialog.HelpDialog;
import com.sina.sina973.custom.view.shadow.ShadowRectangle;
import com.sina.sina973.fresco.FrescoImgUtil;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.request.process.UserStateProcess;
import com.sina.sinagame.requestmodel.FindRequestModel;
import com.sina.sina973.returnmodel.FindRecommendListItemDataModel;
import com.sina.sina973.returnmodel.FindRecommendListItemModel;
import com.sina.sina973.returnmodel.FindRecommendListModel;
import com.sina.sina973.returnmodel.HotTopicDetail;
import com.sina.sina973.returnmodel.UserStateDetailReturnModel;
import com.sina.sina973.returnmodel.UserStateInfoReturnModel;
import com.sina.sina973.sharesdk.UserListener;
import com.sina.sina973.sharesdk.AccountInfoManager;
import com.sina.sina973.sharesdk.SyncReason;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.utils.PreferenceUtils;
import com.sina.sina973.utils.UiUtils;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles clicks on the search, retry and more views, and reloads the feed from page 1 when a user
 * is added or removed. Only the UserAddedListener role is registered with RunningEnvironment, in
 * onCreateView.
 */
public class FindFragment extends BaseFragment2 implements View.OnClickListener, UserAddedListener, UserListener {
    private FeedAdapter feedAdapter;
    private ListView listView;
    private PullToRefreshListView pullRefreshList;
    /**
     * Pages of the banner row, rebuilt by createBannerViews on every bind of that row; the count
     * is the banner data size plus two padding pages.
     */
    List<View> bannerViews;
    /**
     * One dot per banner page, padding pages included, so dot index equals page index; replaced by
     * createIndicators on each banner bind.
     */
    List<ImageView> bannerIndicators;
    protected PullEventProxy<ListView> pullEventProxy;
    private FrameLayout headerContainer;
    // states: 0 loading, 1 no network, 2 content, 3 no data
    private LoadingStateView stateController;
    /**
     * One-based number of the next page to request. ListLoadCallback increments it after a
     * non-empty page, and loadEditorList(true) and resetPaging set it back to 1.
     */
    int pageIndex = 1;

    /**
     * Cleared together with pageIndex in resetPaging.
     */
    private String lastRequestId = "";
    /**
     * Sent as the page size by requestRecommendList and used as the page size by loadCachedItems.
     */
    private int pageSize = ApiConstants.pageSize;

    /**
     * Feed sections in display order, backing FeedAdapter. prepareItems appends to it, and only
     * ListRefreshCallback clears it, when pageIndex is 1. Many checks read an empty list as
     * nothing loaded yet.
     */
    private List<FindRecommendListItemModel> itemList = new ArrayList<>();

    /**
     * Ids of the users in every user_list section loaded so far, collected by prepareItems and
     * joined by requestUserStates; cleared together with itemList, so repeated pages can add the
     * same id more than once.
     */
    private List<String> attentionUserIds = new ArrayList<>();
    /**
     * One title per banner page, padding pages included, so BannerPageListener can index it by
     * page position.
     */
    List<String> bannerTitles = new ArrayList<>();
    /**
     * Pager of the banner row, stored when that row's view is first inflated so the lifecycle
     * methods can start and stop auto scroll; null until the banner row has been shown.
     */
    AutoScrollViewPager bannerPager;

    /**
     * Does nothing here; loading is started by setUserVisibleHint, the retry click, the pull
     * listeners, the user callbacks and the refresh event.
     */
    @Override
    protected void onLazyInit() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the base class says no new view is needed, the cached view is returned and neither
        // listener is registered again.
        if (!shouldCreateView())
            return mView;
        mView = inflater.inflate(R.layout.fragment_find_list_layout, container, false);
        initViews(mView);
        // Registration happens only on the inflation path and is undone in onDestroy, so each
        // event subscription lasts from the first view to fragment destruction.
        RunningEnvironment.getInstance().addUIListener(UserAddedListener.class, this);
        EventBus.getDefault().register(this);
        return mView;
    }

    /**
     * Last banner page selected, as a page index; starts at 1, the first real page, because page 0
     * is a padding page.
     */
    private int bannerPosition = 1;

    /**
     * Undoes the two registrations made in onCreateView before the base class tears down.
     */
    @Override
    public void onDestroy() {
        RunningEnvironment.getInstance().removeUIListener(UserAddedListener.class, this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Rebinds every visible row after a game detail screen closes, so follow states and cards
     * reflect changes made there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameDetailClose(GameDetailCloseEvent event) {
        if (feedAdapter != null) {
            feedAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Becoming visible again asks for a full account sync and resumes the banner; hiding pauses
     * it. Both pager calls are skipped while no banner row has been inflated.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            AccountInfoManager.getInstance().requestCurrentAccountInfoForReason(SyncReason.ALL);
            if (bannerPager != null) {
                bannerPager.startAutoScroll();
            }
        } else {
            if (bannerPager != null) {
                bannerPager.stopAutoScroll();
            }
        }
    }

    /**
     * Swaps a fresh ad into the banner data, but only while the page is active, the ad targets the
     * discovery banner slot, a rec_list section is loaded and the ad carries a model and an image
     * URL. Otherwise the event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void flushAd(AdInfo e) {
        if (isPageActive()) {
            // The block id is read before the other checks, so the null check on e below only
            // guards the later calls.
            if (AdSlot.discoveryBanner.equals(e.getBlockId())) {
                FindRecommendListItemModel model = findRecListItem();
                if (model != null && e != null && e.getAdModel() != null && e.getAdImage() != null && e.getAdImage().getUrl() != null) {
                    HotTopicDetail news = new HotTopicDetail();
                    news.setMzDisplayImageModel(e);
                    FindRecommendListItemDataModel dataModel = new FindRecommendListItemDataModel();
                    dataModel.setMzDisplayImageModel(e);
                    FindRecommendListItemDataModel oldModel = null;
                    if (model.getDataList() != null) {
                        // The loop keeps the last entry carrying an ad, so at most one old ad is
                        // removed per event. Example: data [A, ad1, B] becomes [A, B, ad2].
                        for (FindRecommendListItemDataModel info : model.getDataList()) {
                            if (info.getMzDisplayImageModel() != null) {
                                oldModel = info;
                            }
                        }
                        if (oldModel != null) {
                            model.getDataList().remove(oldModel);
                        }
                        // The new ad goes at the end of the banner data. The list is then notified,
                        // so the banner row is rebound with matching pages.
                        model.getDataList().add(dataModel);
                        refreshAdapter();
                    }
                }
            }
        }
    }

    /**
     * Stops the banner's auto scroll while the fragment is paused; onResume restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
    }

    /**
     * Reloads the editor feed from page 1 when the customize refresh event arrives on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCustomize(RefreshCustomizeEvent event) {
        loadEditorList(true);
    }

    /**
     * Restarts the banner auto scroll stopped in onPause, if the banner row exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (bannerPager != null) {
            bannerPager.startAutoScroll();
        }
    }

    /**
     * The error view is wired to this listener by stateController.attachTo in initHeader.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_seach_ib:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.error:
                // A retry only happens when nothing is loaded; it shows the loading state (0)
                // first and then requests without resetting pageIndex.
                if (itemList.size() <= 0) {
                    stateController.setState(0);
                    loadEditorList(false);
                }
                break;
            case R.id.top_more:
                startActivity(new Intent(getActivity(), MoreActivity.class));
                break;
        }
    }

    /**
     * Each time the fragment becomes visible it loads the feed, but only while itemList is still
     * empty.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshIfEmpty();
        }
    }

    /**
     * Loads without the auto-refresh flag, so pageIndex keeps its value and a failure with no
     * items shows the empty or no-network state.
     */
    private void refreshIfEmpty() {
        if (itemList.size() <= 0) {
            loadEditorList(false);
        }
    }

    /**
     * Takes the pending guide task key from UsrTaskManager and opens a suitable game unless the
     * stored flag for that task is already true. An empty key, comment_game and unknown keys do
     * nothing.
     */
    public void checkGuideTask() {
        String type = UsrTaskManager.getInstance().pollPendingTaskKey();
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "download_game":
                    // Each flag is read from a named preference group with false as the default,
                    // so a missing entry counts as not done.
                    boolean isComplete = PreferenceUtils.getBoolean(RunningEnvironment.getInstance().getApplicationContext(), "guide", "guide_download", false);
                    if (!isComplete) {
                        openDownloadGame();
                    }
                    break;
                // This key is consumed by the poll above but starts nothing.
                case "comment_game":
                    break;
                case "declare_game_comment":
                    boolean declareIsComplete = PreferenceUtils.getBoolean(RunningEnvironment.getInstance().getApplicationContext(), "task", "task_declare_game_comment", false);
                    if (!declareIsComplete) {
                        openDeclareCommentGame();
                    }
                    break;
                case "share_game":
                    boolean shareIsComplete = PreferenceUtils.getBoolean(RunningEnvironment.getInstance().getApplicationContext(), "guide", "guide_share_game", false);
                    if (!shareIsComplete) {
                        openGameForTask("share_game");
                    }
                    break;
            }
        }
    }

    /**
     * Walks the sections in order and picks the first entry with at least one review: in rec_list
     * only entries typed game are checked, in app_list every non-null entry. Nothing happens when
     * no entry qualifies.
     */
    private void openDeclareCommentGame() {
        FindRecommendListItemDataModel openGameItem = null;
        if (itemList != null && itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                FindRecommendListItemModel item = itemList.get(i);
                if (item != null && "rec_list".equals(item.getType())) {
                    if (item.getDataList() != null && item.getDataList().size() > 0) {
                        for (int j = 0; j < item.getDataList().size(); j++) {
                            FindRecommendListItemDataModel dataItem = item.getDataList().get(j);
                            if (dataItem != null && "game".equals(dataItem.getType())) {
                                // The break leaves only the inner loop; the check after the
                                // if-else ends the outer loop once a game is found.
                                if (dataItem.getStat() != null && dataItem.getStat().getReview_count() > 0) {
                                    openGameItem = dataItem;
                                    break;
                                }
                            }
                        }
                    }
                } else if (item != null && "app_list".equals(item.getType())) {
                    //选择带有评论的游戏
                    if (item.getDataList() != null && item.getDataList().size() > 0) {
                        for (int j = 0; j < item.getDataList().size(); j++) {
                            FindRecommendListItemDataModel dataItem = item.getDataList().get(j);
                            if (dataItem != null && dataItem.getStat() != null && dataItem.getStat().getReview_count() > 0) {
                                openGameItem = dataItem;
                                break;
                            }
                        }
                    }
                }
                if (openGameItem != null) {
                    break;
                }
            }
        }
        // The pending key is set again before launching, so the same task is marked as in progress
        // for the detail screen.
        if (openGameItem != null) {
            UsrTaskManager.getInstance().setPendingTaskKey("declare_game_comment");
            GameDetailFragment.launchGameDetailWithProgress(getActivity(),
                    openGameItem.getAbsId(), 0);
        }
    }

    /**
     * Same scan as openDeclareCommentGame, but the first entry whose apply mode equals 3 is
     * chosen.
     */
    private void openDownloadGame() {
        FindRecommendListItemDataModel openGameItem = null;
        if (itemList != null && itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                FindRecommendListItemModel item = itemList.get(i);
                if (item != null && "rec_list".equals(item.getType())) {
                    if (item.getDataList() != null && item.getDataList().size() > 0) {
                        for (int j = 0; j < item.getDataList().size(); j++) {
                            FindRecommendListItemDataModel dataItem = item.getDataList().get(j);
                            if (dataItem != null && "game".equals(dataItem.getType())) {
                                // Only rec_list entries typed game are checked here; app_list
                                // entries are matched on apply mode alone.
                                if (dataItem.getApplyMode() == 3) {
                                    openGameItem = dataItem;
                                    break;
                                }
                            }
                        }
                    }
                } else if (item != null && "app_list".equals(item.getType())) {
                    if (item.getDataList() != null && item.getDataList().size() > 0) {
                        for (int j = 0; j < item.getDataList().size(); j++) {
                            FindRecommendListItemDataModel dataItem = item.getDataList().get(j);
                            if (dataItem != null && dataItem.getApplyMode() == 3) {
                                openGameItem = dataItem;
                                break;
                            }
                        }
                    }
                }
                if (openGameItem != null) {
                    break;
                }
            }
        }
        if (openGameItem != null) {
            UsrTaskManager.getInstance().setPendingTaskKey("download_game");
            GameDetailFragment.launchGameDetailWithProgress(getActivity(),
                    openGameItem.getAbsId(), 0);
        }
    }

    /**
     * Opens the first game entry of a rec_list section or the first non-null entry of an app_list
     * section, whichever comes first in itemList.
     */
    private void openGameForTask(String action) {
        FindRecommendListItemDataModel openGameItem = null;
        if (itemList != null && itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                FindRecommendListItemModel item = itemList.get(i);
                if (item != null && "rec_list".equals(item.getType())) {
                    if (item.getDataList() != null && item.getDataList().size() > 0) {
                        for (int j = 0; j < item.getDataList().size(); j++) {
                            FindRecommendListItemDataModel dataItem = item.getDataList().get(j);
                            if (dataItem != null && "game".equals(dataItem.getType())) {
                                openGameItem = dataItem;
                                break;
                            }
                        }
                    }
                } else if (item != null && "app_list".equals(item.getType())) {

                    if (item.getDataList() != null && item.getDataList().size() > 0) {
                        for (int j = 0; j < item.getDataList().size(); j++) {
                            FindRecommendListItemDataModel dataItem = item.getDataList().get(j);
                            if (dataItem != null) {
                                openGameItem = dataItem;
                                break;
                            }
                        }
                    }
                }
                if (openGameItem != null) {
                    break;
                }
            }
        }
        if (openGameItem != null) {
            // Only share_game sets a pending task key; any other action, or null, still launches
            // the game but without a key.
            if (action != null) {
                switch (action) {
                    case "share_game":
                        UsrTaskManager.getInstance().setPendingTaskKey("share_game");
                        break;
                }
            }
            GameDetailFragment.launchGameDetailWithProgress(getActivity(), openGameItem.getAbsId(), 0);
        }
    }

    /**
     * Requests the editor feed for the current user. With isAutoRefresh true it first restarts
     * paging at page 1, so ListRefreshCallback clears the old sections before adding the new ones.
     */
    void loadEditorList(boolean isAutoRefresh) {
        // A non-auto call keeps pageIndex as it is, which also decides below whether the response
        // may be saved to the cache.
        if (isAutoRefresh) {
            pageIndex = 1;
        }
        String url = ApiConstants.apiBaseUrl;
        FindRequestModel findEditorRequest = new FindRequestModel(url, "app/find/findByEditor");
        findEditorRequest.setGuid(UserManager.getInstance().getCurrentGuid());
        findEditorRequest.setGtoken(UserManager.getInstance().getCurrentGtoken());
        findEditorRequest.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        // The cache may be read, but only page 1 responses are allowed to be written back.
        config.setCacheEnabled(true);
        config.setNetworkEnabled(true);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnDataClass(FindRecommendListModel.class);
        if (pageIndex > 1) {
            config.setSaveCacheEnabled(false);
        }
        // Both callbacks go to RequestDispatcher; ListRefreshCallback handles the list,
        // ListRefreshCallback2 gets the fragment itself.
        ListRefreshCallback2 taskCallback = new ListRefreshCallback2(this);
        ListRefreshCallback listCallback = new ListRefreshCallback(isAutoRefresh);
        RequestDispatcher.dispatchRequest(isAutoRefresh, pageIndex, findEditorRequest, config, listCallback, taskCallback);
    }

    /**
     * Requests the next recommended page for pull-up, sending pageSize and the current pageIndex;
     * ListLoadCallback appends the result and advances pageIndex.
     */
    final void requestRecommendList() {
        String url = ApiConstants.apiBaseUrl;
        FindRequestModel findEditorRequest = new FindRequestModel(url, "app/find/findRecommend");
        // Unlike loadEditorList, this request carries explicit paging and no user credentials.
        findEditorRequest.setCount(pageSize);
        findEditorRequest.setPage(pageIndex);
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setCacheEnabled(true);
        config.setNetworkEnabled(true);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnDataClass(FindRecommendListModel.class);
        if (pageIndex > 1) {
            config.setSaveCacheEnabled(false);
        }
        ListLoadCallback2 taskCallback = new ListLoadCallback2(this);
        // The first argument is always true here, whatever triggered the load.
        RequestDispatcher.dispatchRequest(true, pageIndex, findEditorRequest, config, new ListLoadCallback(), taskCallback);
    }

    /**
     * Starts paging over so the next request asks for page 1; ListLoadCallback posts it after an
     * auto-refresh load finishes.
     */
    final void resetPaging() {
        pageIndex = 1;
        lastRequestId = "";
    }

    /**
     * Tags each returned section and appends all of them to the field itemList; the parameter
     * hides the field, hence this.itemList below. A null or empty list adds nothing.
     */
    private void prepareItems(List<FindRecommendListItemModel> itemList) {
        if (itemList != null && itemList.size() > 0) {
            for (FindRecommendListItemModel item : itemList) {
                // The db id is the plain concatenation of type, label and style, e.g. type
                // app_list, label Hot, style 1 gives app_listHot1; saveItemsToDb matches stored
                // sections by it.
                item.setDbId(item.getType() + item.getLabel() + item.getStyle());
                if ("rec_list".equals(item.getType())) {
                    //轮播
                    item.setShowType(0);
                } else if ("app_list".equals(item.getType())) {
                    // An app_list with a style other than 0 or 1 keeps whatever show type it
                    // already had.
                    if (item.getStyle() == 0) {
                        item.setShowType(1);
                    } else if (1 == item.getStyle()) {
                        item.setShowType(2);
                    }
                } else if ("user_list".equals(item.getType())) {
                    //达人
                    item.setShowType(3);
                    // Every user id in the section is collected for requestUserStates, which later
                    // updates the follow buttons.
                    for (FindRecommendListItemDataModel dataItem : item.getDataList()) {
                        attentionUserIds.add(dataItem.getAbsId());
                    }
                } else if ("collection_list".equals(item.getType())) {
                    //专辑
                    item.setShowType(4);
                } else if ("redeem_list".equals(item.getType())) {
                    //兑换
                    item.setShowType(5);
                }
            }
            // Appended, never replacing; callers that want a fresh list clear itemList first.
            this.itemList.addAll(itemList);
        }
    }

    /**
     * Empties the Db4o store at the given path.
     */
    final void clearDb(String dbPath) {
        Db4oDatabase db = new Db4oDatabase(dbPath);
        db.clear();
    }

    /**
     * Returns the first rec_list section, the one backing the banner, or null when none is loaded.
     */
    private FindRecommendListItemModel findRecListItem() {
        if (itemList != null && itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                FindRecommendListItemModel item = itemList.get(i);
                if ("rec_list".equals(item.getType())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Sets up the pull list, its adapter, the loading-state header and the scroll helper; called
     * once per inflated view.
     */
    private void initViews(View view) {
        pullRefreshList = (PullToRefreshListView) view.findViewById(R.id.find_list_plv);
        // BOTH turns on pull-down and pull-up, which ListRefreshListener maps to
        // loadEditorList(true) and requestRecommendList.
        pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshList.setOnRefreshListener(new ListRefreshListener());
        pullEventProxy = new PullEventProxy<>(pullRefreshList.getLoadingLayoutProxy());
        pullRefreshList.setOnPullEventListener(pullEventProxy);
        listView = pullRefreshList.getRefreshableView();
        feedAdapter = new FeedAdapter();
        listView.setAdapter(feedAdapter);
        initHeader(view);
        //滚动监听
        new ListScrollHelper(listView, getActivity()).setOnScrollListener(new TabScrollListener(this));
    }

    /**
     * Creates the loading-state view inside the header container, with this fragment as its click
     * listener for the retry view.
     */
    private void initHeader(View view) {
        stateController = new LoadingStateView(getActivity());
        headerContainer = (FrameLayout) view.findViewById(R.id.header_container);
        stateController.attachTo(headerContainer, this);
        // The loading state is shown only when no sections are held, e.g. a first open rather than
        // a view recreated with items kept.
        if (itemList.size() <= 0) {
            stateController.setState(0);
        }
    }

    /**
     * Rebinds every row; does nothing before the adapter exists.
     */
    final void refreshAdapter() {
        if (feedAdapter != null) {
            feedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one dot per banner page. Dot 0 and the last dot mark padding pages and stay hidden;
     * dot 1 starts as the wide current dot. Example: size 5 (three real pages) gives hidden, wide,
     * small, small, hidden.
     */
    private List<ImageView> createIndicators(int size, LinearLayout parent) {
        bannerIndicators = new ArrayList<>();
        if (parent == null) {
            return bannerIndicators;
        }
        parent.removeAllViews();
        for (int i = 0; i < size; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);
            ImageView indicator = new ImageView(getActivity());
            // setMargins takes pixels, so the 8 above is not scaled, while the sizes here go
            // through dp2px.
            if (i == 0) {
                indicator.setVisibility(View.GONE);
            } else if (i == 1) {
                indicator.setVisibility(View.VISIBLE);
                params.width = UiUtils.dp2px(getActivity(), 30);
                params.height = UiUtils.dp2px(getActivity(), 4);
                indicator.setBackgroundResource(R.drawable.banner_current_dot);
            } else if (i > 1 && i < size - 1) {
                // Only real pages other than the first get the small dot; the last index falls to
                // the hidden branch.
                indicator.setVisibility(View.VISIBLE);
                params.width = UiUtils.dp2px(getActivity(), 4);
                params.height = UiUtils.dp2px(getActivity(), 4);
                indicator.setBackgroundResource(R.drawable.banner_dot);
            } else {
                indicator.setVisibility(View.GONE);
            }
            indicator.setLayoutParams(params);
            parent.addView(indicator);
            bannerIndicators.add(indicator);
        }
        return bannerIndicators;
    }

    /**
     * Builds count = size + 2 page views so the pager can loop, and fills bannerTitles with one
     * title per page. An empty list yields no pages and clears the titles.
     */
    private List<View> createBannerViews(List<FindRecommendListItemDataModel> dataList) {
        List<View> list = new ArrayList<>();
        bannerTitles.clear();
        if (dataList.size() > 0) {
            // one extra page on each side for endless scrolling
            int count = dataList.size() + 2;
            // Page i shows data i - 1, page 0 repeats the last entry and the final page repeats
            // the first. Example with A, B, C: pages C, A, B, C, A.
            for (int i = 0; i < count; i++) {
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.find_recomment_banner_layout, null, false);
                MaozhuaImgView imageView = (MaozhuaAdView) itemView.findViewById(R.id.ad);
                list.add(itemView);
                FindRecommendListItemDataModel current = null;
                if (i == 0) {
                    current = dataList.get(dataList.size() - 1);
                } else if (i == count - 1) {
                    current = dataList.get(0);
                } else {
                    current = dataList.get(i - 1);
                }
                itemView.setTag(current);
                itemView.setOnClickListener(new TagClickListener2());
                imageView.setOnImgClickListener(new ImageClickListener(current));
                // Ad entries are titled with the ad's own title, or an empty title when no ad
                // model is present; other entries use their abstract title.
                if (current.getMzDisplayImageModel() != null) {
                    if (current.getMzDisplayImageModel() != null && current.getMzDisplayImageModel().getAdModel() != null) {
                        bannerTitles.add(current.getMzDisplayImageModel().getAdModel().getAdtitle());
                    } else {
                        bannerTitles.add("");
                    }
                } else {
                    bannerTitles.add(current.getAbstitle());
                }
            }
        }
        return list;
    }

    /**
     * Copies each returned follow state onto every loaded entry whose id matches, in all sections,
     * since the same user can appear in several of them.
     */
    private void applyAttentionStates(List<UserStateDetailReturnModel> userStateList) {
        if (userStateList != null && userStateList.size() > 0) {
            for (UserStateDetailReturnModel item : userStateList) {
                for (FindRecommendListItemModel info : itemList) {
                    if (info.getDataList() == null) {
                        continue;
                    }
                    for (FindRecommendListItemDataModel dataItem : info.getDataList()) {
                        // item.getAbsId() is the receiver, so returned ids are compared against
                        // entries without touching entries whose id is null.
                        if (item.getAbsId().equals(dataItem.getAbsId())) {
                            dataItem.setAttentioned(item.isAttentioned());
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the target of one banner or card entry. Entries carrying an ad use the ad's type and
     * param and do nothing without an ad model; other entries are routed by their type string, and
     * unknown types are ignored.
     */
    void openItem(FindRecommendListItemDataModel item) {
        if (item.getMzDisplayImageModel() != null) {
            if (item.getMzDisplayImageModel().getAdModel() != null) {
                com.sina.sina973.bussiness.ad.AdActionRouter.openAdTarget(item.getMzDisplayImageModel().getAdModel().getType(), item.getMzDisplayImageModel().getAdModel().getParam(), getActivity());
            }
        } else {
            // For web entries the abstract id holds the URL to load.
            if ("web".equals(item.getType())) {
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                intent.putExtra("url", item.getAbsId());
                getActivity().startActivity(intent);
            } else if ("game".equals(item.getType())) {
                // Opening a game from here first records a game detail read event with the
                // discovery source.
                StatisticsHelper.onEvent(RunningEnvironment.getInstance().getApplicationContext(),
                        AnalyticsEventKeys.gameDetailReadKey, AnalyticsEventKeys.fromDiscoveryKey, null);
                GameDetailFragment.launchGameDetail(getActivity(), item.getAbsId());
            } else if ("user".equals(item.getType())) {
                OtherUserDetailFragment.start(getActivity(), item.getAbsId());
            } else if ("collect".equals(item.getType())) {
                AlbumDetailFragment.startAlbumDetail(getActivity(), item.getAbsId());
            } else if ("topic".equals(item.getType())) {
                TopicDetailFragment.openTopicDetail(getActivity(), item.getAbsId());
            } else if ("review".equals(item.getType())) {
                ForumDetailFragment.startReplyActivity(getActivity(), item.getAbsId());
            }
        }
    }

    /**
     * Lets other code resume the banner; does nothing until a banner row exists.
     */
    public void startBannerAutoScroll() {
        if (bannerPager != null) {
            bannerPager.startAutoScroll();
        }
    }

    /**
     * Counterpart of startBannerAutoScroll, with the same null guard.
     */
    public void stopBannerAutoScroll() {
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
    }

    /**
     * A newly added user reloads the feed from page 1 with that user's credentials.
     */
    @Override
    public void onUserAdded(String guid, PlatformType platformType, UserItem newUser) {
        loadEditorList(true);
    }

    /**
     * Removing a user also reloads from page 1.
     */
    @Override
    public void onUserRemoved(UserItem userItem) {
        loadEditorList(true);
    }

    /**
     * Path of the dynamic recommend store; the editor store path below is the one read and written
     * in this class.
     */
    final String getDynamicDbPath() {
        return DBConstant.FIND_DYNAMIC_RECOMMEND_LIST_FRAGMENT_DB_NAME.getPath();
    }

    final String getEditDbPath() {
        return DBConstant.FIND_EDIT_RECOMMEND_LIST_FRAGMENT_DB_NAME.getPath();
    }

    /**
     * Writes each section into the editor store by db id, and always closes the database, even
     * when a save throws.
     */
    final void saveItemsToDb(List<FindRecommendListItemModel> loadedItems) {
        Db4oDatabase db = new Db4oDatabase(getEditDbPath());
        db.open();
        try {
            for (FindRecommendListItemModel item : loadedItems) {
                final String dbId = item.getDbId();
                // The predicate matches a stored section with the same db id, and also a stored
                // null entry.
                Predicate predicate = new Predicate<FindRecommendListItemModel>() {

                    @Override
                    public boolean match(FindRecommendListItemModel model) {
                        if (model == null) {
                            return true;
                        }
                        if (model.getDbId().equals(dbId)) {
                            return true;
                        }
                        return false;
                    }
                };
                // A section whose db id is null makes match throw once a stored model is compared.
                db.saveOrUpdate(item, predicate, FindRecommendListItemModel.class.getName());
            }
        } finally {
            db.close();
        }
    }

    /**
     * Reads page pageIndex of size pageSize from the editor store, with a match-all predicate and
     * the order set by FindRecommendComparator, into a new list.
     */
    final List<FindRecommendListItemModel> loadCachedItems() {
        List<FindRecommendListItemModel> todayReturnInfo = new ArrayList<FindRecommendListItemModel>();
        String dbPath = getEditDbPath();
        Db4oDatabase db = new Db4oDatabase(dbPath);
        db.open();
        try {
            // The database is closed in finally, so a failed query still releases it.
            todayReturnInfo.addAll(db.queryPage(pageIndex, pageSize, new Predicate<FindRecommendListItemModel>() {
                private static final long serialVersionUID = 1L;

                @Override
                public boolean match(FindRecommendListItemModel listInfo) {
                    return true;
                }
            }, new FindRecommendComparator(this)));
        } finally {
            db.close();
        }
        return todayReturnInfo;
    }


    /**
     * Only logs the codes before passing the result to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(FindFragment.class.getSimpleName(), "requestCode: " + requestCode + " resultCode: " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Row holder shared by all row types. Banner rows fill only the first group of fields and card
     * rows only the second, so the unused fields stay null and getView checks them.
     */
    class FeedItemHolder {

        /**
         * Created on the first banner bind and reused for later binds of the same row view.
         */
        BannerPagerAdapter bannerAdapter;
        AutoScrollViewPager bannerPager;
        LinearLayout indicatorLayout;
        TextView bannerTitle;


        /**
         * Only type 3 rows have this help icon.
         */
        ImageView headerImage;
        View headerView;
        TextView labelText;
        RecyclerView recyclerView;
        CardAdapter cardAdapter;
    }

    /**
     * Renders itemList, one row per section, and picks the row layout with getItemViewType.
     */
    private class FeedAdapter extends BaseAdapter {

        /**
         * The list shows exactly the loaded sections; no extra header or footer rows are counted
         * here.
         */
        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            if (itemList.size() > 0) {
                return itemList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Four types, 0 to 3, matching the values getItemViewType returns.
         */
        @Override
        public int getViewTypeCount() {
            return 4;
        }

        /**
         * rec_list is type 0 (banner) and tag_list type 2; any other section whose param is cnxh
         * is type 3, and the rest are type 1. The type is checked before the param, so a rec_list
         * with param cnxh is still a banner.
         */
        @Override
        public int getItemViewType(int position) {
            if (itemList.get(position).getType().equals("rec_list")) {
                return 0;
            } else if (itemList.get(position).getType().equals("tag_list")) {
                return 2;
            } else if ("cnxh".equals(itemList.get(position).getParam())) {
                return 3;
            }
            return 1;
        }

        /**
         * Shared by the RecyclerViews of type 1 rows, so card views can move between rows instead
         * of being inflated again.
         */
        private RecyclerView.RecycledViewPool recycledPool = new RecyclerView.RecycledViewPool();

        /**
         * Inflates a row only when no recycled view is given; ListView passes back only views of
         * the same type, so a reused holder always has the fields this type needs.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final FindRecommendListItemModel item = (FindRecommendListItemModel) getItem(i);
            View v;
            int type = getItemViewType(i);
            FeedItemHolder holder = null;
            // A new holder is built and tagged on the row view, and later binds read it back with
            // getTag.
            if (view == null) {
                holder = new FeedItemHolder();
                if (type == 0) {
                    v = LayoutInflater.from(getActivity()).inflate(R.layout.find_list_banner_header, null);
                    holder.bannerPager = (AutoScrollViewPager) v.findViewById(R.id.banner);
                    // The fragment keeps the banner pager so the lifecycle hooks can control its
                    // auto scroll.
                    FindFragment.this.bannerPager = holder.bannerPager;
                    holder.indicatorLayout = (LinearLayout) v.findViewById(R.id.banner_indicators);
                    holder.bannerTitle = (TextView) v.findViewById(R.id.banner_title);
                    v.setTag(holder);
                } else if (type == 2) {
                    v = LayoutInflater.from(getActivity()).inflate(R.layout.recomment_list_layout, null);
                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
                    linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.recyclerView = (RecyclerView) v.findViewById(R.id.find_list_plv);
                    holder.recyclerView.setLayoutManager(linearLayoutManager1);
                    v.setTag(holder);
                } else if (type == 3) {
                    v = LayoutInflater.from(getActivity()).inflate(R.layout.find_discove_recom_new, null);
                    holder.headerView = v.findViewById(R.id.find_discove_recom_layout_rl);
                    holder.labelText = (TextView) v.findViewById(R.id.label_tv);
                    holder.recyclerView = (RecyclerView) v.findViewById(R.id.find_list_plv);

                    holder.headerImage = (ImageView) v.findViewById(R.id.tip_iv);
                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
                    linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.recyclerView.setLayoutManager(linearLayoutManager2);
                    v.setTag(holder);
                } else {
                    v = LayoutInflater.from(getActivity()).inflate(R.layout.find_discove_recom, null);
                    holder.headerView = v.findViewById(R.id.find_discove_recom_layout_rl);
                    holder.labelText = (TextView) v.findViewById(R.id.label_tv);
                    holder.recyclerView = (RecyclerView) v.findViewById(R.id.find_list_plv);

                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
                    linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                    // Children go back to the shared pool when the row is detached, which is what
                    // makes the pool useful across type 1 rows.
                    linearLayoutManager2.setRecycleChildrenOnDetach(true);
                    holder.recyclerView.setRecycledViewPool(recycledPool);
                    holder.recyclerView.setLayoutManager(linearLayoutManager2);
                    v.setTag(holder);
                }
            } else {
                // Reuses the holder stored on the recycled row view.
                holder = (FeedItemHolder) view.getTag();
                v = view;
            }
            // Binding happens on every getView call, whether the view was new or reused.
            if (item != null) {
                if ("rec_list".equals(item.getType())) {
                    if (holder.bannerAdapter == null) {
                        holder.bannerAdapter = new BannerPagerAdapter();
                    }

                    // Pages, titles and dots are rebuilt on every bind, so a changed banner list,
                    // like one with a new ad from flushAd, gets matching pages after
                    // notifyDataSetChanged.
                    bannerViews = createBannerViews(item.getDataList());
                    holder.bannerAdapter.setViews(FindFragment.this.bannerViews);
                    holder.bannerAdapter.setModels(item.getDataList());
                    // Dots are created for every page, padding included, so their count equals the
                    // page count.
                    bannerIndicators = createIndicators(bannerViews.size(), holder.indicatorLayout);
                    if (holder.bannerPager != null) {
                        holder.bannerPager.setAdapter(holder.bannerAdapter);
                        holder.bannerAdapter.notifyDataSetChanged();
                        holder.bannerPager.setOnPageChangeListener(new BannerPageListener(holder, item));
                        // Page 1 is the first real page; it is set again without animation after
                        // the pager is configured so the banner starts there.
                        holder.bannerPager.setCurrentItem(1);
                        holder.bannerPager.setInterval(3000L);
                        holder.bannerPager.startAutoScroll();
                        holder.bannerPager.setCycle(true);
                        holder.bannerPager.setDirection(1);
                        holder.bannerPager.setStopScrollWhenTouch(false);
                        holder.bannerPager.setBorderAnimation(true);
                        holder.bannerPager.setCurrentItem(1, false);
                    }
                } else {
                    if (holder.labelText != null) {
                        if (!TextUtils.isEmpty(item.getLabel())) {
                            holder.labelText.setText(item.getLabel());
                        } else {
                            holder.labelText.setText("");
                        }
                    }
                    if (holder.headerImage != null)
                        holder.headerImage.setOnClickListener(tipView -> new HelpDialog(getActivity()).show());
                    // A card row with no data hides its RecyclerView rather than showing an empty
                    // strip.
                    if (holder.recyclerView != null) {
                        if (item.getDataList() != null && item.getDataList().size() > 0) {
                            holder.recyclerView.setVisibility(View.VISIBLE);
                            if (holder.cardAdapter == null) {
                                holder.cardAdapter = new CardAdapter();
                            }
                            List<FindRecommendListItemDataModel> list = null;
                            // A copy is used so the extra leading entry with an empty tag id never
                            // enters the section's own data list.
                            if ("tag_list".equals(item.getType())) {
                                list = new ArrayList<FindRecommendListItemDataModel>(item.getDataList());
                                FindRecommendListItemDataModel allModel = new FindRecommendListItemDataModel();
                                allModel.setTagValue("所有分类");
                                allModel.setTagId("");
                                list.add(0, allModel);
                            } else {
                                list = item.getDataList();
                            }
                            holder.cardAdapter.setItems(list);
                            holder.recyclerView.setAdapter(holder.cardAdapter);
                            // Each card type is one less than the show type prepareItems set for
                            // the same section; tag_list has no show type and uses card type 5.
                            if ("app_list".equals(item.getType())) {
                                if (item.getStyle() == 0) {
                                    holder.cardAdapter.setViewType(0);
                                } else if (1 == item.getStyle()) {
                                    holder.cardAdapter.setViewType(1);
                                }
                            } else if ("user_list".equals(item.getType())) {
                                //达人
                                holder.cardAdapter.setViewType(2);
                            } else if ("collection_list".equals(item.getType())) {
                                //专辑
                                holder.cardAdapter.setViewType(3);
                            } else if ("redeem_list".equals(item.getType())) {
                                //兑换
                                holder.cardAdapter.setViewType(4);
                            } else if ("tag_list".equals(item.getType())) {
                                //发现游戏分类标签列表
                                holder.cardAdapter.setViewType(5);
                            }
                        } else {
                            holder.recyclerView.setVisibility(View.GONE);
                        }
                    }
                    // The header is shown only when the section has data; it is tagged with the
                    // section, which the click handler reads back.
                    if (holder.headerView != null) {
                        if (item.getDataList() != null && item.getDataList().size() > 0) {
                            holder.headerView.setVisibility(View.VISIBLE);
                            holder.headerView.setTag(item);
                            // The listener is replaced on each bind, so its captured item always
                            // matches the tag set just before.
                            holder.headerView.setOnClickListener(clicked -> {
                                FindRecommendListItemModel model = (FindRecommendListItemModel) clicked.getTag();
                                // app_list headers open the all-tags screen when the param is cnxh
                                // and the game list with label and param otherwise; user, album
                                // and exchange sections open their own list screens.
                                if ("app_list".equals(item.getType())) {
                                    if ("cnxh".equals(model.getParam())) {
                                        AllGameTagActivity.start(getActivity(), "", "");
                                    } else
                                        FindGameListFragment.start(getActivity(), model.getLabel(), model.getParam());

                                } else if ("user_list".equals(item.getType())) {
                                    //达人
                                    FansListFragment.start(getActivity(), model.getLabel(), model.getParam());
                                } else if ("collection_list".equals(item.getType())) {
                                    //专辑列表
                                    getActivity().startActivity(new Intent(getActivity(), WonderCollectionListActivity.class));
                                } else if ("redeem_list".equals(item.getType())) {
                                    //兑换列表
                                    ExchangeListFragment.startExchangeActivity(getActivity(), model.getLabel(), model.getParam());

                                }
                            });
                        } else {
                            holder.headerView.setVisibility(View.GONE);
                        }
                    }
                }
            }
            return v;
        }
    }

    /**
     * Pager adapter over pre-built banner page views, with the data models used to bind each page
     * when it is instantiated.
     */
    class BannerPagerAdapter extends PagerAdapter {

        private List<View> views = new ArrayList<>();
        private List<FindRecommendListItemDataModel> models = new ArrayList<>();

        public void setViews(List<View> views) {
            this.views = views;
        }

        public void setModels(List<FindRecommendListItemDataModel> models) {
            this.models = models;
        }

        /**
         * Only removes the page view; the view object itself is kept in views and added back
         * later.
         */
        @Override
        public void destroyItem(ViewGroup container,
                                int position, Object object) {
            if (object instanceof View) {
                ((ViewPager) container).removeView((View) object);
            }
        }

        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * The modulo keeps any position within the title list; it throws when the list is empty.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return bannerTitles.get(position % bannerTitles.size());
        }

        /**
         * Adds the page view and binds it from the model at the same mapping createBannerViews
         * used: position 0 shows the last model, the last position shows the first, and the rest
         * show position minus one.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            FindRecommendListItemDataModel currentItem = null;
            if (position == 0) {
                currentItem = models.get(models.size() - 1);
            } else if (position == views.size() - 1) {
                currentItem = models.get(0);
            } else {
                currentItem = models.get(position - 1);
            }
            ColorSimpleDraweeView imageView = (ColorSimpleDraweeView) views.get(position).findViewById(R.id.img);
            MaozhuaAdView adView = (MaozhuaAdView) views.get(position).findViewById(R.id.ad);
            adView.setTagType("tag_type_normal_top");
            String imgUrl = "";
            if (!TextUtils.isEmpty(currentItem.getAbsImage())) {
                imgUrl = currentItem.getAbsImage();
            }
            if (currentItem.getMzDisplayImageModel() == null) {
                imageView.setImageUrl(imgUrl, imageView, false);
                adView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            } else {
                adView.bindAd(currentItem.getMzDisplayImageModel());
                adView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                // An ad show is reported each time an ad page is instantiated, so paging away and
                // back reports it again.
                if (currentItem.getMzDisplayImageModel().getAdModel() != null) {
                    AdStatReporter.reportStat(currentItem.getMzDisplayImageModel().getAdModel().getStatId(), AdSlot.discoveryBanner, AdSlot.show, null);
                }
            }
            return views.get(position);
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so a rebuilt
         * views list is picked up.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * Handles pull-up pages: appends the sections, advances pageIndex, and sets the footer and
     * load state.
     */
    class ListLoadCallback implements TaskCallback {
        final FindFragment findFragment = FindFragment.this;

        public ListLoadCallback() {
        }


        /**
         * Results that arrive after the fragment is detached or its activity is closing are
         * ignored.
         */
        @Override
        public void onTaskFinished(TaskModel task) {
            if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            task.getReturnInfo().getResultCode();
            boolean isRun = task.isTaskRun();
            try {
                FindRecommendListModel reList = (FindRecommendListModel) task.getReturnModel();
                if (reList != null) {
                    FindRequestModel requestModel = (FindRequestModel) task.getRequestModel();
                    // Sections are appended only when the response is for the page currently
                    // awaited; the page counter below still moves for any non-empty response.
                    if (requestModel.getPage() == pageIndex) {
                        prepareItems(reList.getList());
                    }
                    // A non-empty page advances pageIndex and keeps the footer; an empty page
                    // hides it, e.g. page 3 returning no items stops at pageIndex 3.
                    if (reList.getList() != null && reList.getList().size() > 0) {
                        pageIndex++;
                        pullRefreshList.setHideFooterView(false);
                    } else {
                        pullRefreshList.setHideFooterView(true);
                    }
                    // A logged-out user gets an immediate rebind; a logged-in one gets
                    // ReloadRunnable3 on the UI thread after 300 ms.
                    if (!UserManager.getInstance().isLogin()) {
                        refreshAdapter();
                    } else {
                        RunningEnvironment.getInstance().runOnUiThreadDelay(new ReloadRunnable3(this), 300);
                    }
                    stateController.setState(2);
                } else if (task.getResult().equalsIgnoreCase("200")) {
                    // A null model with result 200 means no more data, so the footer is hidden.
                    pullRefreshList.setHideFooterView(true);
                }
            } catch (Throwable e) {
                // On any exception the pull state is ended and the same state logic as the normal
                // path runs before the error is thrown again.
                pullRefreshList.onRefreshComplete();
                if (!isRun) {
                    if (!task.getIsAuToRefresh()) {
                        if (itemList.size() <= 0) {
                            if (String.valueOf(200).equalsIgnoreCase(task.getResult())) {
                                stateController.setState(3);
                            } else {
                                stateController.setState(1);
                            }
                        }
                    } else {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                resetPaging();
                            }
                        });
                    }
                }
                throw e;
            }
            pullRefreshList.onRefreshComplete();
            // Once the task is not running, an auto-refresh task resets paging on a later message;
            // otherwise, with nothing loaded, result 200 shows the no-data state (3) and anything
            // else the no-network state (1).
            if (!isRun) {
                if (task.getIsAuToRefresh()) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            resetPaging();
                        }
                    });
                } else {
                    if (itemList.size() <= 0) {
                        if (String.valueOf(200).equalsIgnoreCase(task.getResult())) {
                            stateController.setState(3);
                        } else {
                            stateController.setState(1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles editor-feed responses: on page 1 a non-empty list replaces the sections, on later
     * pages it is appended, and an empty or missing list leaves the current sections in place.
     */
    class ListRefreshCallback implements TaskCallback {
        boolean refreshing = false;

        public ListRefreshCallback(boolean refreshing) {
            this.refreshing = refreshing;
        }

        /**
         * Same detached and finishing guard as ListLoadCallback.
         */
        @Override
        public void onTaskFinished(TaskModel task) {
            if (isDetached() || getActivity() == null || getActivity().isFinishing()) {

                return;
            }
            boolean isDataReturn = false;
            // Only a FindRecommendListModel counts as data; any other return model is treated as
            // no data.
            if (task.getReturnModel() != null && task.getReturnModel() instanceof FindRecommendListModel) {
                isDataReturn = true;
            }
            if (isDataReturn) {
                FindRecommendListModel returnModel = (FindRecommendListModel) task.getReturnModel();
                if (returnModel != null && returnModel.getList() != null && returnModel.getList().size() > 0) {
                    // Clearing also drops the collected user ids, since they come from the
                    // sections being replaced.
                    if (pageIndex == 1) {
                        itemList.clear();
                        attentionUserIds.clear();
                    }
                    prepareItems(returnModel.getList());
                    stateController.setState(2);
                    refreshAdapter();
                }
            }
            // The pull-state end and the empty-state check run in a later message on the current
            // thread's looper, after the adapter has been told about the new data.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    pullRefreshList.onRefreshComplete();
                    // With nothing loaded once the task is done, result 200 shows the no-data
                    // state and anything else the no-network state.
                    if (!task.isTaskRun()) {
                        if (itemList.size() <= 0) {
                            if (String.valueOf(200).equalsIgnoreCase(task.getResult())) {
                                stateController.setState(3);
                            } else {
                                stateController.setState(1);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Joins the collected user ids with commas, e.g. u1 and u2 give "u1,u2", and asks for their
     * follow states; with no ids it only rebinds the list.
     */
    final void requestUserStates() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < attentionUserIds.size(); i++) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(attentionUserIds.get(i));
        }
        // An empty builder means no user_list section was loaded.
        if (TextUtils.isEmpty(sb)) {
            refreshAdapter();
        } else {
            UserStateProcess.requestUserState(sb.toString(), new TaskCallback() {
                @Override
                public void onTaskFinished(TaskModel task) {
                    // The response is ignored once the fragment is no longer added; the list is
                    // rebound whenever a user state model comes back, even an empty one.
                    if (isAdded()) {
                        if (task.getReturnModel() instanceof UserStateInfoReturnModel) {
                            UserStateInfoReturnModel model = (UserStateInfoReturnModel) task.getReturnModel();
                            if (model.getList() != null && model.getList().size() > 0) {
                                List<UserStateDetailReturnModel> dataList = model.getList();
                                applyAttentionStates(dataList);
                            }
                            refreshAdapter();
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens the entry the banner page was built for when its ad image is clicked.
     */
    class ImageClickListener implements View.OnClickListener {
        FindRecommendListItemDataModel model;

        public ImageClickListener(FindRecommendListItemDataModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View view) {
            openItem(model);
        }
    }

    /**
     * Horizontal card adapter of one row; all its cards share one view type set by setViewType.
     */
    class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {
        final FindFragment fragment = FindFragment.this;
        List<FindRecommendListItemDataModel> items = new ArrayList<FindRecommendListItemDataModel>();
        /**
         * Row-wide card type: 0 and 1 game cards, 2 user, 3 album, 4 exchange, 5 category tag.
         */
        int viewType = 0;

        /**
         * Called after setAdapter in getView; the type is read when view holders are created,
         * which happens at the next layout.
         */
        public void setViewType(int type) {
            Log.d("PF", "setType");
            this.viewType = type;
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
         * Returning the row-wide type keeps holders of one row type from being reused for another.
         */
        @Override
        public int getItemViewType(int position) {
            return viewType;
        }

        /**
         * Inflates by the adapter field rather than the parameter; they are equal because
         * getItemViewType returns the field.
         */
        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.d("PF", "onCreateViewHolder" + parent + ", " + viewType);
            View itemView = null;
            if (this.viewType == 0) {
                itemView = LayoutInflater.from(getActivity()).inflate(R.layout.find_game_recommend_item, null, false);
            } else if (1 == this.viewType) {
                itemView = LayoutInflater.from(getActivity()).inflate(R.layout.find_game_recommend_tri_item, null, false);
            } else if (2 == this.viewType) {
                //达人
                itemView = LayoutInflater.from(getActivity()).inflate(R.layout.find_discover_recom_recycle_layout, null, false);
            } else if (this.viewType == 3) {
                //专辑列表
                itemView = LayoutInflater.from(getActivity()).inflate(R.layout.find_discover_recom_album_item_layout, null, false);
            } else if (this.viewType == 4) {
                //兑换列表
                itemView = LayoutInflater.from(getActivity()).inflate(R.layout.find_discover_recom_exchange_item_layout, null, false);
            } else if (this.viewType == 5) {
                //发现游戏分类标签列表
                itemView = LayoutInflater.from(getActivity()).inflate(R.layout.find_discover_recom_all_tag_item_layout, null, false);
            }
            return new CardViewHolder(itemView, this.viewType);
        }

        /**
         * Copies the data into the adapter's own list, so later changes to the caller's list are
         * not seen. It does not notify; getView calls setAdapter right after, which rebinds.
         */
        public void setItems(List<FindRecommendListItemDataModel> data) {
            Log.d("PF", "setData");
            this.items.clear();
            this.items.addAll(data);
        }

        /**
         * Binds one card; only views found for this card type are non-null, so each block below
         * checks its view first.
         */
        @Override
        public void onBindViewHolder(CardViewHolder holder, int position) {
            if (holder.itemLayout != null) {
                holder.itemLayout.setVisibility(View.VISIBLE);
            }
            // The divider is hidden on every card but the last one of the row.
            if (holder.dividerView != null) {
                holder.dividerView.setVisibility(View.GONE);
                if (position == items.size() - 1) {
                    holder.dividerView.setVisibility(View.VISIBLE);
                }
            }
            if (items != null && items.size() > 0) {
                final FindRecommendListItemDataModel item = items.get(position);
                if (item == null) {
                    return;
                }
                Log.d("PF", "onBindViewHolder " + position + ",  " + pageIndex);
                if (holder.tagText != null) {
                    holder.tagText.setText(TextUtils.isEmpty(item.getTagValue()) ? "" : item.getTagValue());
                }

                if (holder.titleText != null) {
                    holder.titleText.setText(TextUtils.isEmpty(item.getAbstitle()) ? "" : item.getAbstitle());
                }

                if (holder.image != null) {
                    holder.image.setImageUrl(item.getAbsImage(), holder.image, false);
                }
                // Exchange cards show the linked game instead of the entry: its title and image
                // replace the ones set just above, with an empty title and the default icon when
                // the game is missing.
                if (holder.actionText != null) {
                    if (item.getGame() != null && item.getGame().getAbstitle() != null) {
                        holder.titleText.setText(item.getGame().getAbstitle());
                    } else {
                        holder.titleText.setText("");
                    }
                    if (item.getGame() != null && item.getGame().getAbsImage() != null) {
                        holder.image.setImageUrl(item.getGame().getAbsImage(), holder.image, false);
                    } else {
                        FrescoImgUtil.setDefaultIcon(holder.image);
                    }
                    holder.actionText.setOnClickListener(new ExchangeClickListener(this, item));

                }

                // Only user cards have the follow button; its look is set from the current
                // followed state.
                if (holder.shadowButton != null) {
                    if (item.isAttentioned()) {
                        int btnColor = Color.parseColor("#ff6652");
                        holder.shadowButton.setShadowColor(btnColor);
                        holder.shadowButton.setStartColor(btnColor);
                        holder.shadowButton.setEndColor(btnColor);
                        holder.shadowButton.setImageResource(R.drawable.btn_dot_on_press);
                        holder.shadowButton.setShadowAlpha(0.4f);
                        holder.shadowButton.invalidate();
                        // The mark always holds the opposite of the shown state: 0 when followed
                        // and 1 when not. AttendCallback reads it as the target of the next
                        // toggle.
                        item.setMark(0);

                    } else {
                        int btnColor = Color.parseColor("#f3f3f3");
                        holder.shadowButton.setShadowColor(btnColor);
                        holder.shadowButton.setStartColor(btnColor);
                        holder.shadowButton.setEndColor(btnColor);
                        holder.shadowButton.setImageResource(R.drawable.btn_dot);
                        holder.shadowButton.setShadowAlpha(0f);
                        holder.shadowButton.invalidate();
                        item.setMark(1);

                    }
                    // RecommendItemClickListener2 receives the adapter, the entry and the holder,
                    // so the click can restyle this card.
                    holder.shadowButton.setOnClickListener(new RecommendItemClickListener2(this, item, holder));
                }
                // Rebinding on each bind points a reused holder at the card it now shows.
                if (holder.clickListener != null) {
                    holder.clickListener.bind(item, viewType);
                }
                holder.setOnItemClickListener(holder.clickListener);
            }
        }

        /**
         * Looks up the views for its card type once; fields not used by that type stay null, and
         * type 1 sets only the shared views.
         */
        class CardViewHolder extends HorizontalViewHolder {
            ColorSimpleDraweeView image;
            AutoCutTextView titleText;
            TextView actionText;
            ShadowRectangle shadowButton;
            CardClickListener clickListener;
            View itemLayout;
            TextView tagText;
            View contentView;
            View dividerView;

            int viewType = 0;

            /**
             * The shared views are looked up for every type; for a layout without them they are
             * null.
             */
            public CardViewHolder(View itemView, int viewType) {
                super(itemView);
                LogUtils.d("PF", "ViewHolder");
                this.viewType = viewType;
                image = (ColorSimpleDraweeView) rootView.findViewById(R.id.app_img);
                contentView = rootView.findViewById(R.id.item_content_rl);
                itemLayout = rootView.findViewById(R.id.item_content_ll);
                dividerView = rootView.findViewById(R.id.divider_view);
                if (viewType == 0) {
                    titleText = (AutoCutTextView) rootView.findViewById(R.id.title_tv);
                } else if (2 == viewType) {
                    titleText = (AutoCutTextView) rootView.findViewById(R.id.title_tv);
                    shadowButton = (ShadowRectangle) rootView.findViewById(R.id.sub_rectangle);
                } else if (viewType == 3) {
                    titleText = (AutoCutTextView) rootView.findViewById(R.id.title_tv);
                } else if (viewType == 4) {
                    titleText = (AutoCutTextView) rootView.findViewById(R.id.title_tv);
                    actionText = (TextView) rootView.findViewById(R.id.action_tv);
                } else if (viewType == 5) {
                    tagText = (TextView) rootView.findViewById(R.id.tag_tv);
                }
                // One listener per holder, re-pointed at the current entry by bind.
                clickListener = new CardClickListener();
            }

        }

        // 推荐列表的点击
        class CardClickListener implements HorizontalItemClickListener {

            FindRecommendListItemDataModel item;
            int viewType = 0;

            /**
             * Stores the entry and card type the next click will use.
             */
            public void bind(FindRecommendListItemDataModel item, int viewType) {
                this.item = item;
                this.viewType = viewType;
            }

            /**
             * The click position is ignored; the bound entry decides the target. Game cards open
             * game detail, user, album and tag cards open their screens, and exchange cards open
             * the linked game only when it has an id.
             */
            @Override
            public void onItemClick(View view, int position) {
                if (viewType == 0 || viewType == 1) {
                    GameDetailFragment.launchGameDetail(getActivity(), item.getAbsId());
                } else if (viewType == 2) {
                    //达人
                    OtherUserDetailFragment.start(getActivity(), item.getAbsId());
                } else if (viewType == 3) {
                    //专辑列表
                    AlbumDetailFragment.startAlbumDetail(getActivity(), item.getAbsId());
                } else if (viewType == 4) {
                    //兑换入口列表
                    if (item.getGame() != null && item.getGame().getAbsId() != null) {
                        GameDetailFragment.launchGameDetail(getActivity(), item.getGame().getAbsId());
                    }
                } else if (viewType == 5) {
                    //发现游戏分类标签列表
                    AllGameTagActivity.start(getActivity(), item.getTagId(), item.getType());
                }
            }
        }
    }

    /**
     * Reads the data model createBannerViews stored in the page view's tag and opens it.
     */
    class TagClickListener2 implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            FindRecommendListItemDataModel item = (FindRecommendListItemDataModel) v.getTag();
            openItem(item);
        }
    }

    /**
     * Created on each banner bind with that bind's holder and section, so it maps pages against
     * the current data size.
     */
    class BannerPageListener implements ViewPager.OnPageChangeListener {
        FeedItemHolder holder;

        FindRecommendListItemModel banner;

        public BannerPageListener(FeedItemHolder holder, FindRecommendListItemModel banner) {
            this.holder = holder;
            this.banner = banner;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Example with three entries (pages 0 to 4): selecting page 0 jumps to page 3, selecting
         * page 4 jumps to page 1, and pages 1 to 3 stay as they are.
         */
        @Override
        public void onPageSelected(int selected) {
            // map the padding pages at both ends onto the real first and last pages
            int current = 1;
            if (selected == 0) {
                current = banner.getDataList().size();
            } else if (selected == banner.getDataList().size() + 1) {
                current = 1;
            } else {
                current = selected;
            }
            // Either branch leaves bannerPosition equal to current.
            if (selected != current) {
                FindFragment.this.bannerPosition = current;
            } else {
                FindFragment.this.bannerPosition = selected;
            }
            // The jump is made without animation, so moving from a padding page to its real twin
            // shows no scroll.
            holder.bannerPager.setCurrentItem(FindFragment.this.bannerPosition, false);
            // Dots line up with pages, so only the dot of the selected page is widened; the hidden
            // padding dots keep their visibility.
            for (int i = 0; i < bannerIndicators.size(); i++) {
                ImageView view = bannerIndicators.get(i);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.setMargins(8, 0, 8, 0);
                if (i == FindFragment.this.bannerPosition) {
                    // Without an activity the sizes are set as raw pixels, since dp2px needs a
                    // context.
                    if (getActivity() != null) {
                        params.width = UiUtils.dp2px(getActivity(), 30);
                        params.height = UiUtils.dp2px(getActivity(), 4);
                    } else {
                        params.width = 30;
                        params.height = 4;
                    }
                    bannerIndicators.get(i).setBackgroundResource(R.drawable.banner_current_dot);
                } else {
                    if (getActivity() != null) {
                        params.width = UiUtils.dp2px(getActivity(), 4);
                        params.height = UiUtils.dp2px(getActivity(), 4);
                    } else {
                        params.width = 4;
                        params.height = 4;
                    }
                    bannerIndicators.get(i).setBackgroundResource(R.drawable.banner_dot);
                }
                view.setLayoutParams(params);
            }
            // Titles are indexed by page like the dots, so padding pages carry the same title as
            // their real twin.
            holder.bannerTitle.setText(bannerTitles.get(FindFragment.this.bannerPosition));
        }


    }

    /**
     * Applies the result of a follow toggle to one user card's entry and button.
     */
    class AttendCallback implements TaskCallback {
        FindRecommendListItemDataModel item;

        ShadowRectangle shadowButton;

        public AttendCallback(FindRecommendListItemDataModel item, ShadowRectangle shadowButton) {
            this.item = item;
            this.shadowButton = shadowButton;
        }

        @Override
        public void onTaskFinished(TaskModel task) {
            if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // Only result 200 changes anything; on any other result the button and mark keep their
            // old values.
            if (String.valueOf(200).equalsIgnoreCase(task.getResult())) {
                // Mark 1 means the toggle followed the user and 0 means it unfollowed, e.g. a card
                // shown as not followed has mark 1 and becomes followed with mark 0.
                boolean isTrue = item.getMark() != 0 && item.getMark() == 1;
                item.setAttentioned(isTrue);
                if (item.isAttentioned()) {
                    int btnColor = Color.parseColor("#ff6652");
                    shadowButton.setShadowColor(btnColor);
                    shadowButton.setStartColor(btnColor);
                    shadowButton.setEndColor(btnColor);
                    shadowButton.setImageResource(R.drawable.btn_dot_on_press);
                    shadowButton.setShadowAlpha(0.4f);
                    shadowButton.invalidate();
                    item.setMark(0);

                } else {
                    int btnColor = Color.parseColor("#f3f3f3");
                    shadowButton.setShadowColor(btnColor);
                    shadowButton.setStartColor(btnColor);
                    shadowButton.setEndColor(btnColor);
                    shadowButton.setImageResource(R.drawable.btn_dot);
                    shadowButton.setShadowAlpha(0f);
                    shadowButton.invalidate();
                    item.setMark(1);

                }
            }
        }
    }

    /**
     * Maps the two pull directions of the list to the two loaders.
     */
    class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        /**
         * Pull-down reloads the editor feed from page 1.
         */
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            loadEditorList(true);
        }


        /**
         * Pull-up asks for the next recommended page.
         */
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            requestRecommendList();
        }

    }
}
