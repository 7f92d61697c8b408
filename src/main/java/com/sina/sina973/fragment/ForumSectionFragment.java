/*
 * Shows the forum's section lists: groups of sections fetched from the server, each drawn as a
 * titled header above a three-column grid, with one banner ad row on top. A logged-in user gets a
 * chained load: onTaskResult receives the followed sections and calls requestHotTypes, whose
 * ForumTypeRequestCallback puts the hot groups in front of the followed group and rebuilds the
 * list. A guest skips the first step. Loads run on view creation, on the error-view tap, on login,
 * on RefreshEvent, on reconnect, and on becoming visible once ten minutes have passed since the
 * stored timestamp. Ads arrive as EventBus events, are kept in fields and are drawn only by
 * refreshAd.
 */
package com.sina.sina973.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import core.framework.app.event.model.RefreshEvent;
import lib.shared.core.event.forum.TabVisibleEvent;
import lib.shared.core.feature.tencentad.BannerAdLoader;

import com.android.overlay.OnConnectionChangedListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.ConnectionType;
import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.net.util.DeepCopyUtils;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.bussiness.ad.AdFlushEvent;
import com.sina.sina973.bussiness.ad.AdInfo;
import com.sina.sina973.bussiness.ad.AdManager;
import com.sina.sina973.bussiness.ad.AdSlot;
import com.sina.sina973.bussiness.ad.AdStatReporter;
import com.sina.sina973.bussiness.ad.MaozhuaAdView;
import com.sina.sina973.bussiness.forum.section.AttendTypeManager;
import com.sina.sina973.bussiness.forum.section.HotTypeManager;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.custom.photoDraweeView.ColorSimpleDraweeView;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.ScrollViewCustom;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.ForumMyAttendTypeRequestModel;
import com.sina.sina973.requestmodel.HotTopicRequestModel;
import com.sina.sina973.returnmodel.HotTopicDetail;
import com.sina.sina973.returnmodel.HotTypeDetail;
import com.sina.sina973.returnmodel.HotTypeReturnModel;
import com.sina.sina973.returnmodel.TencentAdConfig;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserListener;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.CollectionUtils;
import com.sina.sina973.utils.CommonUtils;
import com.sina.sina973.utils.NetworkUtils;
import com.sina.sina973.utils.NumberFormatUtils;
import com.sina.sina973.utils.PreferenceUtils;
import com.sina.sina973.utils.UiUtils;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForumSectionFragment extends BaseFragment2 implements TaskCallback,
        View.OnClickListener, UserListener, UserAddedListener, OnConnectionChangedListener {

    /**
     * Paging state sent with each request and used by the db4o reads. This class reads these
     * counters and ids but never reassigns them.
     */
    private int pageSize = 10;
    private int hotPage = 1;
    private String maxId = "";
    private int attendPage = 1;
    private String attendMaxId = "";
    private LoadingStateView stateLayout;
    private LinearLayout listContainer;
    /**
     * Display order that both callbacks keep: hot groups first, then the followed group as the
     * last entry, but only while hasAttend is true.
     */
    private List<HotTypeReturnModel> forumTypes = new ArrayList<>();
    private ViewGroup stateContainer;
    int lastIndex = 0;
    /**
     * The full followed list with no six-item cap, handed to MyAttendForumFragment when the
     * header's enter icon is tapped.
     */
    private ArrayList<HotTypeDetail> attendDetails = new ArrayList<>();
    /**
     * True only while forumTypes ends with the followed group. onUserRemoved and
     * ForumTypeRequestCallback rely on this when they remove or keep the last entry.
     */
    private boolean hasAttend = false;
    /**
     * Bottom margin in dp for the scroll view. The value -1 means no margin is set in bindViews.
     */
    private int bottomMargin = -1;

    protected void onLoadEmpty() {
    }

    /**
     * Opens the store for userId, reads one page (attendPage, pageSize) that matches every stored
     * item, sorted by HotTypeDetailComparator, and closes the store in finally even if the query
     * throws. The rows are then copied into a new list.
     */
    final List<HotTypeDetail> readHotDetails(int userId) {
        List<HotTypeDetail> results = new ArrayList<>();
        Db4oDatabase db = new Db4oDatabase(dbPath(userId));
        db.open();
        List<HotTypeDetail> saved = null;
        try {
            saved = db.query(attendPage, pageSize, new Predicate<HotTypeDetail>() {
                @Override
                public boolean match(HotTypeDetail data) {
                    return true;
                }
            }, new HotTypeDetailComparator(this));
        } finally {
            db.close();
        }
        results.addAll(saved);
        return results;
    }

    /**
     * Same page-read as readHotDetails, but for group models, using hotPage and HotTypeComparator.
     */
    final List<HotTypeReturnModel> readHotTypes(int userId) {
        List<HotTypeReturnModel> results = new ArrayList<>();
        Db4oDatabase db = new Db4oDatabase(dbPath(userId));
        db.open();
        List<HotTypeReturnModel> saved = null;
        try {
            saved = db.query(hotPage, pageSize, new Predicate<HotTypeReturnModel>() {
                @Override
                public boolean match(HotTypeReturnModel model) {
                    return true;
                }
            }, new HotTypeComparator(this));
        } finally {
            db.close();
        }
        results.addAll(saved);
        return results;
    }

    /**
     * A userId of 0 selects the followed-sections store path; any other id selects the
     * hot-sections store path.
     */
    private String dbPath(int userId) {
        if (userId == 0) {
            return DBConstant.USER_ATTEND_FORUM_TYPE_LIST.getPath();
        } else {
            return DBConstant.FORUM_HOT_TYPE_LIST.getPath();
        }
    }

    /**
     * Detached ad row, inflated once in bindViews and put back at index 0 on every rebuild.
     */
    private View adContainer;
    private MaozhuaAdView maozhuaAdView;
    /**
     * Latest banner ad from flushAd. refreshAd prefers it over the Tencent banner.
     */
    AdInfo sinaAd;
    private BannerAdLoader tencentAdLoader;
    private ViewGroup tencentAdContainer;

    /**
     * Rebuilds the list from forumTypes. For each group it adds a header, then either a grid cell
     * (if the group has sections) or an empty-state view. It then chooses the loading state from
     * the child count.
     */
    private void rebuildSections() {
        listContainer.removeAllViews();
        // removeAllViews has just detached adContainer, so it can be added again. This keeps the
        // ad as child 0 whatever the groups are.
        listContainer.addView(adContainer, 0);
        // 加入接口数据部分
        for (int i = 0; i < forumTypes.size(); i++) {
            View view = View.inflate(getActivity(),
                    R.layout.view_forum_type_header, null);

            ImageView imageView = (ImageView) view
                    .findViewById(R.id.forum_my_attend_enter);
            TextView tv = (TextView) view
                    .findViewById(R.id.title);
            tv.setText(forumTypes.get(i).getLabel());
            // Only the followed group, which carries the label that onTaskResult assigns, shows
            // the enter icon. The click handler is still attached to every header.
            if (forumTypes.get(i).getLabel().equals("我关注的版块")) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            imageView.setOnClickListener(view5 -> {
                MyAttendForumFragment.launch(getActivity(), attendDetails);
            });
            View cell = View.inflate(getActivity(),
                    R.layout.view_forum_type_cell, null);
            View divider = cell.findViewById(R.id.item_divider);
            // The last group drops its trailing divider.
            if (i == forumTypes.size() - 1) {
                divider.setVisibility(View.GONE);
            }

            GridView gridView = (GridView) cell.findViewById(R.id.forum_grid);
            listContainer.addView(view);
            gridView.setNumColumns(3);
            // A group with a null or empty list gets the empty-detail view instead of a grid.
            // ForumTypeRequestCallback already filters such groups out, but the followed group is
            // added without that filter.
            if (forumTypes.get(i).getList() != null && forumTypes.get(i).getList().size() > 0) {
                ForumTypeAdapter typeAdapter = new ForumTypeAdapter();
                typeAdapter.setData(forumTypes.get(i).getList());
                gridView.setAdapter(typeAdapter);
                CommonUtils.setGridViewHeight(getActivity(), gridView);
                typeAdapter.notifyDataSetChanged();

                listContainer.addView(cell);
            } else {
                View emptyView = View.inflate(getActivity(), R.layout.layout_detail_empty, null);
                listContainer.addView(emptyView);
            }
        }
        // Child 0 is always the ad row, so a count of 1 or less means no group rows: state 3.
        // Otherwise it is state 2.
        if (listContainer.getChildCount() <= 1) {
            stateLayout.setState(3);
        } else {
            stateLayout.setState(2);
        }

    }

    // 距上次请求超过十分钟才刷新
    private boolean shouldRefresh() {
        // If no timestamp is stored, the default is the current time, so the result is false. For
        // example, 9 minutes elapsed gives 540000 / 600000 = 0, which is false. 10 minutes gives
        // 600000 / 600000 = 1, which is true.
        long time = PreferenceUtils.getLong(getActivity(), "requestdata", "requestdata",
                System.currentTimeMillis());
        long time2 = System.currentTimeMillis();
        long quot = (time2 - time) / (10 * 60 * 1000L);

        return quot > 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view that is already built is returned as is, with no new request.
        if (!shouldCreateView()) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_forum_section, container, false);
        bindViews(mView);
        // Stores the load time, so setUserVisibleHint waits ten minutes before it reloads.
        PreferenceUtils.putLong(getActivity(), "requestdata",
                "requestdata", System.currentTimeMillis());

        // Logged-in users start the chain with the followed request; guests load hot groups only.
        if (UserManager.getInstance().isLogin()) {
            requestAttendTypes(true);
        } else {
            requestHotTypes(true);
        }
        return mView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tap on the LoadingStateView error notice (attached with this as listener) retries
            // the same login-dependent load.
            case R.id.error:
                if (UserManager.getInstance().isLogin()) {
                    requestAttendTypes(true);
                } else {
                    requestHotTypes(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes each registration made in onCreate, so no listener or EventBus callback reaches
        // this fragment after it is destroyed.
        RunningEnvironment.getInstance().removeUIListener(UserListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(OnConnectionChangedListener.class, this);
        EventBus.getDefault().unregister(this);
        // Frees the Tencent loader. The null check covers refreshAd having already destroyed it.
        if (tencentAdLoader != null) {
            tencentAdLoader.destroy();
            tencentAdLoader = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RunningEnvironment.getInstance().addUIListener(UserListener.class, this);
        RunningEnvironment.getInstance().addUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().addUIListener(OnConnectionChangedListener.class, this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onUserAdded(String account, PlatformType type, UserItem me) {
        // A new login reloads starting from the followed sections.
        requestAttendTypes(true);
    }

    @Override
    public void onConnectionChanged(ConnectionType type) {
        // Only a change that leaves the device connected triggers a reload.
        if (NetworkUtils.isConnected(getActivity())) {
            if (UserManager.getInstance().isLogin()) {
                requestAttendTypes(true);
            } else {
                requestHotTypes(true);
            }
        }
    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onUserRemoved(UserItem userItem) {
        // On logout, removes the followed group (the last entry) and rebuilds, leaving the hot
        // groups in place.
        if (hasAttend) {
            // The followed group is always the last entry of forumTypes.
            forumTypes.remove(forumTypes.size() - 1);
            hasAttend = false;
            rebuildSections();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Posted on every visible transition, even when no reload follows.
            EventBus.getDefault().post(new TabVisibleEvent());
        }
        // Reloads only when visible and ten minutes have passed, and resets the timestamp first,
        // so repeated tab switches inside that window do nothing.
        if (isVisibleToUser && shouldRefresh()) {
            PreferenceUtils.putLong(getActivity(), "requestdata",
                    "requestdata", System.currentTimeMillis());
            if (UserManager.getInstance().isLogin()) {
                requestAttendTypes(true);
            } else {
                requestHotTypes(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void flushAd(AdInfo e) {
        // Keeps only ads for the section-list banner slot; nothing is redrawn until refreshAd
        // runs.
        if (AdSlot.sectionListBanner.equals(e.getBlockId())) {
            sinaAd = e;
        }
    }

    private AdFlushEvent tencentAd;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void flushTencentAd(AdFlushEvent e) {
        if (AdSlot.sectionListBanner.equals(e.getBlockId())) {
            tencentAd = e;
        }
    }

    public void refreshAd() {
        // A Sina ad with a model, an image and an image URL takes the slot. It hides the Tencent
        // container, destroys its loader, binds the ad and reports a show stat. Otherwise the
        // Tencent banner is tried.
        if (sinaAd != null && sinaAd.getAdModel() != null && sinaAd.getAdImage() != null
                && sinaAd.getAdImage().getUrl() != null) {
            HotTopicDetail hotTopicDetail = new HotTopicDetail();
            hotTopicDetail.setMzDisplayImageModel(sinaAd);
            adContainer.setVisibility(View.VISIBLE);
            maozhuaAdView.setVisibility(View.VISIBLE);
            tencentAdContainer.setVisibility(View.GONE);
            if (tencentAdLoader != null) {
                tencentAdLoader.destroy();
                tencentAdLoader = null;
            }
            maozhuaAdView.setAdInfo(sinaAd);
            maozhuaAdView.setOnAdClickListener(new AdBannerClickListener(this));
            AdStatReporter.reportStat(sinaAd.getAdModel().getStatId(), AdSlot.sectionListBanner,
                    AdSlot.show, null);
        } else {
            maozhuaAdView.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
            // The row stays hidden unless the remote config gives both a hot-section banner id and
            // a media id.
            TencentAdConfig tencentAdConfig = ConfigurationManager.getInstance()
                    .getCurrentConfig().getTencentAdConfig();
            if (tencentAdConfig != null
                    && !TextUtils.isEmpty(tencentAdConfig.getHotSectionAdBannerId())
                    && !TextUtils.isEmpty(tencentAdConfig.getAppMediaId())) {
                adContainer.setVisibility(View.VISIBLE);
                // The loader is rebuilt here if the Sina branch or onDestroy has already destroyed
                // it.
                if (tencentAdLoader == null) {
                    tencentAdLoader = new BannerAdLoader(getActivity(), tencentAdContainer);
                }
                // A load starts only while the Tencent container is not visible.
                if (tencentAdContainer.getVisibility() != View.VISIBLE) {
                    tencentAdLoader.loadAd(1, tencentAdConfig.getAppMediaId(),
                            tencentAdConfig.getHotSectionAdBannerId());
                }
            }
        }
    }

    /**
     * Calls refreshAd only while the ad row is hidden, so an ad already showing is not replaced.
     */
    public void refreshAdIfHidden() {
        if (adContainer.getVisibility() != View.VISIBLE) {
            refreshAd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(RefreshEvent event) {
        // Always starts from the followed request, whether or not the user is logged in.
        requestAttendTypes(true);
    }

    /**
     * Requests the user's followed sections as a list of HotTypeDetail, using the current user's
     * deadline, gtoken and guid. Cache reading and saving are enabled. The result goes to this
     * fragment's onTaskResult.
     */
    public void requestAttendTypes(boolean showWaiting) {
        ForumMyAttendTypeRequestModel model = new ForumMyAttendTypeRequestModel(
                ApiConstants.maozhuarV3ApiUrl, ApiConstants.bbsSectionFollowPath);
        model.setCount(pageSize);
        model.setMax_id(attendMaxId);
        model.setPage(attendPage);
        model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        model.setGtoken(UserManager.getInstance().getCurrentGtoken());
        model.setGuid(UserManager.getInstance().getCurrentGuid());
        model.setUserid(UserManager.getInstance().getCurrentGuid());

        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setReadCache(true);
        config.setSaveCache(true);
        config.setUserRequest(true);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.list);
        config.setReturnClass(HotTypeDetail.class);

        GameCacheCallback cacheCallback = new GameCacheCallback(this);
        RequestDispatcher.dispatchRequest(showWaiting, attendPage, model, config, this, cacheCallback);
    }

    /**
     * Receives the hot groups and merges them in front of the followed group, then always rebuilds
     * the list in finally, even after a cast or copy error.
     */
    class ForumTypeRequestCallback implements TaskCallback {

        private ArrayList<HotTypeReturnModel> mFilterForum = new ArrayList<>();

        @Override
        public void onTaskResult(TaskModel taskModel) {
            // Ignores results that arrive after the fragment has been detached or its activity is
            // finishing.
            if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            boolean auToRefresh = taskModel.getIsAuToRefresh();

            try {
                List<HotTypeReturnModel> dataList = (List<HotTypeReturnModel>) taskModel
                        .getReturnModel();
                // A guest has no followed group, so everything is cleared. A logged-in user keeps
                // the last entry only when hasAttend is set.
                if (!UserManager.getInstance().isLogin()) {
                    forumTypes.clear();
                } else {
                    // Drops hot groups from an earlier result, keeping the followed group last.
                    forumTypes.subList(0, forumTypes.size() - (hasAttend ? 1 : 0)).clear();
                }
                // Keeps only groups with at least one section. For example, logged in with
                // forumTypes [F] and a result [A(3), B(0), C(2)], mFilterForum becomes [A, C] and
                // forumTypes becomes [A, C, F].
                mFilterForum.clear();
                if (dataList != null && dataList.size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).getList() != null && dataList.get(i).getList().size() > 0) {
                            mFilterForum.add(dataList.get(i));
                        }
                    }

                    // A deep copy is shown, while HotTypeManager caches the filtered originals.
                    ArrayList<HotTypeReturnModel> data = DeepCopyUtils.copy(mFilterForum);

                    if (forumTypes != null) {
                        forumTypes.addAll(0, data);
                    }
                    HotTypeManager.getInstance().replaceCache(mFilterForum, true);
                }
            } finally {
                // 刷新广告
                if (taskModel.isNetRequest()) {
                    // New ads are requested only after a real network response, not after a cache
                    // read.
                    AdManager.getInstance().requestAds(AdSlot.sectionListBanner);
                }
                // 重建列表部分
                rebuildSections();
                // A failed request that leaves nothing to list shows the error notice (a tap asks
                // again) in place of the empty view.
                if (forumTypes.isEmpty() && !String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                    stateLayout.setState(1);
                }
            }
        }
    }

    /**
     * Handles the followed-sections response. It builds the followed group, caches it, and then
     * starts the hot request. Rebuilding the list is left to that hot request's callback.
     */
    @Override
    public void onTaskResult(TaskModel taskModel) {
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        boolean auToRefresh = taskModel.getIsAuToRefresh();

        try {
            // Both lists are cleared before use, so stale groups and details never survive a new
            // response, including an empty one.
            forumTypes.clear();
            attendDetails.clear();

            List<HotTypeDetail> dataList = (List<HotTypeDetail>) taskModel.getReturnModel();
            if (!CollectionUtils.isEmpty(dataList)) {
                attendDetails.addAll(dataList);
            }

            HotTypeReturnModel attendType = new HotTypeReturnModel();

            List<HotTypeReturnModel> attendTypes = new ArrayList<>();
            if (!CollectionUtils.isEmpty(dataList)) {
                attendType.setList(dataList);
            }

            attendType.setLabel("我关注的版块");
            // The cache gets a deep copy of the untrimmed group, with its label, even when the
            // user follows nothing.
            attendTypes.add(DeepCopyUtils.copy(attendType));
            AttendTypeManager.getInstance().replaceCache(attendTypes, true);

            //取前六
            if (attendType.getList() != null && attendType.getList().size() > 6) {
                attendType.setList(attendType.getList().subList(0, 6));
            }

            // The followed group joins forumTypes only when it has sections, and hasAttend tracks
            // exactly that.
            if (dataList != null && dataList.size() > 0) {
                hasAttend = true;
                forumTypes.add(attendType);
            } else {
                hasAttend = false;
            }
            // Runs for every followed response, so hot groups always load after it.
            requestHotTypes(true);
        } catch (Exception e) {
            // If an exception is thrown before this point, the hot request is not sent and the
            // list is not rebuilt.
            e.printStackTrace();
        }
    }

    /**
     * Requests the hot section groups as a list of HotTypeReturnModel, with cache reading and
     * saving enabled. A fresh ForumTypeRequestCallback receives each response.
     */
    public void requestHotTypes(boolean showWaiting) {
        HotTopicRequestModel model = new HotTopicRequestModel(ApiConstants.maozhuarV3ApiUrl,
                ApiConstants.bbsSectionHotPath);
        model.setPage(hotPage);
        model.setCount(pageSize);
        model.setMax_id(maxId);
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setReadCache(true);
        config.setSaveCache(true);
        config.setUserRequest(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.list);
        config.setReturnClass(HotTypeReturnModel.class);

        GameCacheCallbackTwo cacheCallback = new GameCacheCallbackTwo(this);
        RequestDispatcher.dispatchRequest(showWaiting, hotPage, model, config,
                new ForumTypeRequestCallback(), cacheCallback);
    }

    /**
     * Upserts each non-null detail into the store for userId, matched on absId. The store is
     * closed in finally.
     */
    final void saveHotDetails(List<HotTypeDetail> data, int userId) {
        Db4oDatabase db = new Db4oDatabase(dbPath(userId));
        db.open();
        try {
            for (final HotTypeDetail model : data) {
                if (model == null) {
                    continue;
                }
                db.update(model, new Predicate<HotTypeDetail>() {
                    @Override
                    public boolean match(HotTypeDetail data) {
                        String gameid = data.getAbsId();
                        if (model.getAbsId().equals(gameid)) {
                            return true;
                        }
                        return false;
                    }
                }, HotTypeDetail.class.getName());

            }
        } finally {
            db.close();
        }
    }

    /**
     * Upserts each non-null group, matched on label, so one stored group exists per label.
     */
    final void saveHotTypes(List<HotTypeReturnModel> data, int userId) {
        Db4oDatabase db = new Db4oDatabase(dbPath(userId));
        db.open();
        try {
            for (final HotTypeReturnModel model : data) {
                if (model == null) {
                    continue;
                }
                db.update(model, new Predicate<HotTypeReturnModel>() {
                    @Override
                    public boolean match(HotTypeReturnModel data) {
                        String gameid = data.getLabel();
                        if (model.getLabel().equals(gameid)) {
                            return true;
                        }
                        return false;
                    }
                }, HotTypeReturnModel.class.getName());

            }
        } finally {
            db.close();
        }
    }

    /**
     * 清除缓存
     */
    protected void clearCache(int userId) {
        // Empties the whole store chosen by dbPath for userId.
        new Db4oDatabase(dbPath(userId)).clear();
    }

    /**
     * Binds the list container and loading view, applies the optional bottom margin, and builds
     * the detached ad row with its Tencent loader. onCreateView calls it before the first request.
     */
    private void bindViews(View v) {

        listContainer = (LinearLayout) v
                .findViewById(R.id.forum_section_list_container);
        stateContainer = (ViewGroup) v.findViewById(R.id.state_container);
        stateLayout = new LoadingStateView(getActivity());
        stateLayout.attachTo(stateContainer, this);
        stateLayout.setTitle(R.string.detail_loading);

        // On first bind the container is empty, so state 0 shows with the loading title.
        if (listContainer.getChildCount() <= 0) {
            stateLayout.setState(0);
        }

        ScrollViewCustom s = (ScrollViewCustom) v
                .findViewById(R.id.forum_scrollview);
        s.setOnScrollListener(new ScrollPositionListener(this));


        // Skipped while bottomMargin is still -1; otherwise the dp value is converted to pixels.
        if (bottomMargin != -1) {
            ViewGroup.LayoutParams layoutParams = v.findViewById(R.id.forum_scrollview).getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                // Layout params without margin support are wrapped, so the bottom margin can be
                // set.
                marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
            }
            marginLayoutParams.bottomMargin = UiUtils.dp2px(getActivity(), bottomMargin);
            v.findViewById(R.id.forum_scrollview).setLayoutParams(marginLayoutParams);
        }

        // Inflated with no parent. It is hidden until refreshAd decides which ad, if any, to show.
        adContainer = LayoutInflater.from(getActivity()).inflate(R.layout.view_item_ad, null);
        maozhuaAdView = (MaozhuaAdView) adContainer.findViewById(R.id.ad_image_container);
        tencentAdContainer = (ViewGroup) adContainer.findViewById(R.id.tencent_ad_container);
        tencentAdLoader = new BannerAdLoader(getActivity(), tencentAdContainer);
        adContainer.setVisibility(View.GONE);
    }

    /**
     * Caches one grid cell's child views in the cell's tag, so recycled cells skip findViewById.
     */
    static class ForumTypeViewHolder {

        TextView countView, titleView;
        ColorSimpleDraweeView avatar;
        RelativeLayout hotBadge;
    }

    /**
     * Grid adapter for one group's sections. Each cell shows an icon, a title, a topic count and a
     * hot badge, and opens the section on tap.
     */
    class ForumTypeAdapter extends BaseAdapter {
        final ForumSectionFragment outer = ForumSectionFragment.this;

        private List<HotTypeDetail> items = new ArrayList<HotTypeDetail>();

        /**
         * Copies the entries into its own list, so later changes to the caller's list do not reach
         * the grid.
         */
        public void setData(List<HotTypeDetail> list) {
            items.clear();
            items.addAll(list);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view brings its holder in its tag; only a new view is inflated and bound.
            View view = convertView;
            ForumTypeViewHolder holder = null;
            if (view == null) {
                view = View.inflate(getActivity(), R.layout.item_forum_type,
                        null);
                holder = new ForumTypeViewHolder();
                holder.avatar = (ColorSimpleDraweeView) view.findViewById(R.id.icon);
                holder.titleView = (TextView) view.findViewById(R.id.title);
                holder.countView = (TextView) view.findViewById(R.id.topic_count);
                holder.hotBadge = (RelativeLayout) view.findViewById(R.id.hot_badge_container);
                view.setTag(holder);
            } else {
                holder = (ForumTypeViewHolder) view.getTag();
            }
            HotTypeDetail model = items.get(position);
            if (model != null) {
                // A missing image leaves the icon INVISIBLE, not GONE, so every cell keeps the
                // same layout.
                if (model.getAbsImage() != null && !TextUtils.isEmpty(model.getAbsImage())) {
                    holder.avatar.setVisibility(View.VISIBLE);
                    holder.avatar.displayImage(model.getAbsImage(), holder.avatar, false);
                } else {
                    holder.avatar.setVisibility(View.INVISIBLE);
                }
                holder.titleView.setText(model.getAbstitle() + "\n");
                // With no stats the count is cleared, so a recycled cell does not show the
                // previous section's number.
                if (model.getStat() != null) {
                    holder.countView.setText("主题数: "
                            + NumberFormatUtils.format(model.getStat().getTopic_count()));
                } else {
                    holder.countView.setText("");
                }
                // Only the tag value "hot" shows the badge; any other tag, or null, hides it while
                // keeping its space.
                if ("hot".equals(model.getTag())) {
                    holder.hotBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.hotBadge.setVisibility(View.INVISIBLE);
                }
            }
            // The listener is set even when the model is null, and is replaced on each bind so a
            // recycled cell opens its current section.
            view.setOnClickListener(new HotTypeDetailClickListener(this, model));

            return view;
        }
    }
}
