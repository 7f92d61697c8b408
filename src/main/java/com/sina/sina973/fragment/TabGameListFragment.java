/*
 * Shows a paged, pull-to-refresh list of games for one tag, or for a badge when a badge type is
 * passed in. Requests go through RequestDispatcher with this fragment as a callback along with a
 * ClassifyTaskCallback3. onTaskFinished appends each returned page to gameList, advances page and
 * refreshes the adapter. Games can also be cached in a db4o file per tag: saveGamesToDb writes it
 * and loadCachedGames reads it back one page at a time. When a user is added, changed or removed,
 * or a payment succeeds, an order check is requested for the games already loaded.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.sina973.fragment.GameListAdapter;
import c.f.a.a.order.GameOrderApi;
import app.event.pay.PayResultEvent;

import com.android.overlay.RunningEnvironment;
import com.db4o.query.Predicate;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.activity.TabGameListActivity;
import com.sina.sina973.bussiness.promotion.SortDialog;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.TabGameListRequestModel;
import com.sina.sina973.returnmodel.ClassfiyModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserInfoChangedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserListener;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.PreferenceUtils;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabGameListFragment extends BaseFragment2 implements View.OnClickListener,
        TaskCallback, UserAddedListener, UserInfoChangedListener, UserListener {
    /**
     * Name of the preference file that holds the sort choice under the key "sort".
     */
    private static final String SP_NAME_SORT = "sort";
    private static final String HEAT_FLAG = "heat";
    PullToRefreshListView refreshListView;
    GameListAdapter adapter;
    private ListView listView;
    private ImageView backButton;
    private PullEventProxy<ListView> loadingLayoutListener;
    private String title = "";
    private String tagId = "";
    private String filter = "";
    /**
     * Sent as the sort parameter of every request. It is package-private, like page, so other
     * classes in this package can change it before calling updateData.
     */
    String sort = HEAT_FLAG;
    /**
     * Sent as max_id. Within this class, only resetPaging writes it.
     */
    private String maxId = "";
    /**
     * One-based number of the next page. It goes up by one after each non-empty result and also
     * picks which cached page loadCachedGames reads.
     */
    int page = 1;
    /**
     * Page size, used both for network requests and for cache queries.
     */
    private int count = ApiConstants.pageSize;
    private TextView titleText;
    /**
     * The one list the adapter shows. Both initListView and refreshList pass this same instance to
     * setData, and a page-1 result clears it before adding to it.
     */
    private List<MaoZhuaGameDetailModel> gameList = new ArrayList<MaoZhuaGameDetailModel>();
    private String badgeType = "";
    private TextView promotionButton;
    LoadingStateView statusView;
    private ViewGroup container;

    public static void start(Activity activity, String title, String tagId) {
        // An empty badge type makes requestGames take the tag-list path.
        startWithBadge(activity, title, tagId, "");
    }

    public static void startWithBadge(Activity activity, String title, String tagId, String badgeType) {
        // These extra keys have to match the ones onCreate reads back.
        Intent intent = new Intent(activity, TabGameListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("tag_id", tagId);
        intent.putExtra("badgeType", badgeType);
        activity.startActivity(intent);
    }

    static void requestGames(TabGameListFragment fragment, boolean isDb) {
        // Static access point that lets other classes in the package trigger the private request.
        fragment.requestGames(isDb);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when an extra is absent; a null badgeType still counts as
        // empty for TextUtils.isEmpty, so the tag path is used.
        title = getActivity().getIntent().getStringExtra("title");
        tagId = getActivity().getIntent().getStringExtra("tag_id");
        badgeType = getActivity().getIntent().getStringExtra("badgeType");
        /**
         *  进来之后永远是热门
         */
        PreferenceUtils.putString(RunningEnvironment.getInstance().getApplication(), SP_NAME_SORT, "sort", HEAT_FLAG);
        // The first load passes isDb as true, while the error-retry click passes false.
        requestGames(true);
    }

    private void showPromotion() {
        // The dialog's selection listener gets a reference to this fragment.
        new SortDialog(getActivity(),new LoopViewSelectListener(this)).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        View view = null;
        if (shouldInflateView()) {

            // Listeners and the EventBus subscription are registered only when the view is
            // inflated here; onDestroyView removes them.
            mView = inflater.inflate(R.layout.fragment_tab_game_list, parent, false);
            initViews(mView);
            RunningEnvironment.getInstance().addUIListener(
                    UserAddedListener.class, this);
            RunningEnvironment.getInstance().addUIListener(UserListener.class, this);
            RunningEnvironment.getInstance().addUIListener(UserInfoChangedListener.class, this);
            EventBus.getDefault().register(this);
            view = mView;
        } else {
            view = mView;
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Writing the heat value again on destroy keeps the stored sort choice from outliving this
        // screen.
        PreferenceUtils.putString(RunningEnvironment.getInstance().getApplication(), SP_NAME_SORT, "sort", HEAT_FLAG);
        // The adapter is null if the view was never inflated.
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RunningEnvironment.getInstance().removeUIListener(
                UserAddedListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserInfoChangedListener.class, this);
        EventBus.getDefault().unregister(this);

    }

    /**
     * MAIN thread mode delivers payment results on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PayResultEvent event) {
        reloadGames();
    }

    @Override
    public void onUserAdded(String userName, PlatformType platform,
                            UserItem info) {
        reloadGames();
    }

    @Override
    public void onUserInfoChanged(String absPlatformId) {
        reloadGames();
    }

    @Override
    public void onUserRemoved(UserItem info) {
        reloadGames();
    }

    private void reloadGames() {
        // Skipped until the list view exists and while no games are loaded, so an empty id list is
        // never sent.
        if (adapter != null && gameList != null && !gameList.isEmpty()) {
            fetchCollectStatus(gameList);
        }
    }

    protected void clearDb() {
        // Deletes the whole cache file for the current tag, not single records.
        Db4oDatabase db = new Db4oDatabase(getDbFileName());
        db.delete();
    }

    private void initContainer(View convertView) {
        container = (ViewGroup) convertView.findViewById(R.id.container);

        statusView = new LoadingStateView(getActivity());
        statusView.attachTo(container, this);
        statusView.setTitle(R.string.game_list_loading);
        // State 0 is also the state set before each retry; it is shown here only when nothing has
        // loaded yet.
        if (gameList.size() <= 0) {
            statusView.setState(0);
        }
    }

    private void initTitleBar(View parent) {
        backButton = (ImageView) parent.findViewById(R.id.left_image);
        titleText = (TextView) parent.findViewById(R.id.title);
        promotionButton = (TextView) parent.findViewById(R.id.right_text);

        backButton.setOnClickListener(this);
        promotionButton.setOnClickListener(this);
        titleText.setText(title);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_image) {
            finishActivity();
        } else if (id == R.id.error) {
            // A retry only happens while the list is empty: it shows state 0 again and requests
            // with isDb false.
            if (gameList.size() <= 0) {
                statusView.setState(0);
                requestGames(false);
            }
        } else if (id == R.id.right_text) {
            showPromotion();
        }
    }

    private void finishActivity() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.stay,
                R.anim.slide_out_right);
    }

    private void initViews(View view) {
        initTitleBar(view);

        initContainer(view);

        initListView(view);
    }

    private void initListView(View view) {
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.gameListView);
        // BOTH lets the user pull from either end of the list.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView
                .setOnRefreshListener(new ListRefreshListener2(this));
        loadingLayoutListener = new PullEventProxy<ListView>(refreshListView.getLoadingLayoutProxy());
        refreshListView.setOnPullEventListener(loadingLayoutListener);

        listView = refreshListView.getRefreshableView();
        adapter = new GameListAdapter(getActivity());
        // The adapter is handed gameList itself, so later changes to the list show up on
        // notifyDataSetChanged.
        adapter.setData(gameList);
        listView.setAdapter(adapter);
    }

    /**
     * Loads the games again with the sort picked in the sort dialog.
     */
    final void updateData(boolean isDb) {
        requestGames(isDb);
    }

    private void requestGames(boolean isDb) {
        String host = ApiConstants.maozhuarV3ApiUrl;
        // An empty badgeType such as "" selects app/game/tagsGameList; any non-empty value selects
        // app/game/badgeGameList and is also sent as a parameter.
        String path = TextUtils.isEmpty(badgeType) ? "app/game/tagsGameList"
                : "app/game/badgeGameList";
        TabGameListRequestModel request = new TabGameListRequestModel(host, path);
        request.setTag_id(tagId);
        request.setFilter(filter);
        request.setSort(sort);
        request.setCount(count);
        request.setMax_id(maxId);
        request.setPage(page);

        if (!TextUtils.isEmpty(badgeType)) {
            request.setBadgeType(badgeType);
        }

        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        // The cache is both read and written, and auto refresh is turned off.
        config.setReadCache(true);
        config.setAutoRefresh(false);
        config.setWriteCache(true);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(ClassfiyModel.class);

        ClassifyTaskCallback3 callback = new ClassifyTaskCallback3(this);
        // The current page is passed along with isDb so the dispatcher knows which page is being
        // asked for.
        RequestDispatcher.dispatchRequest(isDb, page, request, config, this, callback);
    }

    final List<MaoZhuaGameDetailModel> loadCachedGames() {
        List<MaoZhuaGameDetailModel> list = new ArrayList<MaoZhuaGameDetailModel>();
        Db4oDatabase db = new Db4oDatabase(getDbFileName());
        db.open();
        List<MaoZhuaGameDetailModel> main;
        try {
            // The predicate accepts every stored game, GameDetailComparator2 sets the order, and
            // page and count select the slice, for example the second block of pageSize games when
            // page is 2.
            main = db.queryPage(page,
                    count,
                    new Predicate<MaoZhuaGameDetailModel>() {
                        @Override
                        public boolean match(MaoZhuaGameDetailModel candidate) {
                            return true;
                        }
                    },
                    new GameDetailComparator2(this)
            );
        } finally {
            // The database is closed even when the query throws, and the exception still
            // propagates.
            db.close();
        }
        // The results are copied into a new list, so callers get a list of their own.
        list.addAll(main);
        return list;
    }

    private String getDbFileName() {
        // A tagId of "12" gives "tab_game_list_12.db4o"; a null tagId gives
        // "tab_game_list_null.db4o" through string concatenation.
        return "tab_game_list_" + tagId + ".db4o";
    }

    final void resetPaging() {
        // The next request asks for page 1, and a non-empty result for it replaces gameList
        // instead of adding to it.
        page = 1;
        maxId = "";
    }

    private void refreshList() {
        adapter.setData(gameList);
        adapter.notifyDataSetChanged();

        // The order check runs only for a logged-in user; reloadGames has no such check.
        if (UserManager.getInstance().isLogin()) {
            fetchCollectStatus(gameList);
        }
    }

    @Override
    public void onTaskFinished(TaskModel task) {
        // Results that arrive after the fragment is detached or its activity is finishing are
        // dropped before any view is touched.
        if (isDetached() || this.getActivity() == null
                || this.getActivity().isFinishing()) {
            return;
        }
        TaskTypeEnum taskTypeEnum = task.getReturnInfo().getTaskType();
        // Any state handling in the finally block runs only when this flag is false.
        boolean errorFlag = task.isTaskRun();
        try {
            // A null return model makes getList throw a NullPointerException; the finally block
            // still runs.
            List<MaoZhuaGameDetailModel> models = ((ClassfiyModel) task
                    .getReturnModel()).getList();
            if (models != null && models.size() > 0) {
                // This uses the task's page, while the empty-result branch below checks the page
                // field instead.
                if (task.getPage() == 1) {
                    gameList.clear();
                    // Only network results move the pull header's last-refresh time; cached
                    // results do not.
                    if (taskTypeEnum == TaskTypeEnum.getNet) {
                        loadingLayoutListener.updateLastRefreshTime();
                    }
                }
                gameList.addAll(models);
                refreshList();
                if (models != null && models.size() > 0) {
                    page++;
                }
                statusView.setState(2);
            } else {
                // An empty later page shows a "no more data" toast and returns, but the finally
                // block still runs and page is not advanced.
                if (page != 1) {
                    ToastHelper helper = new ToastHelper(getContext());
                    helper.setText3("没有更多数据了");
                    helper.show();
                    return;
                }
            }
        } finally {
            // Always stops the pull-to-refresh animation, whatever happened above.
            refreshListView.onRefreshComplete();
            if (!errorFlag) {
                if (!task.getIsAuToRefresh()) {
                    if (gameList.size() <= 0) {
                        // For a normal load that leaves the list empty, a result of "200" selects
                        // state 3 and any other result selects state 1.
                        if (String.valueOf(200).equalsIgnoreCase(task.getResult())) {
                            statusView.setState(3);
                        } else {
                            statusView.setState(1);
                        }
                    }
                } else {
                    // For auto refresh, the runnable is posted to the current thread's looper
                    // instead of being run at once.
                    new Handler().post(new DelayedRefreshRunnable5(this));
                }
            }
        }
    }

    private void fetchCollectStatus(final List<MaoZhuaGameDetailModel> games) {
        List<String> tagIdList = new ArrayList<String>();
        // The ids are collected in list order, one for each game, including duplicates.
        for (int i = 0; i < games.size(); i++) {
            tagIdList.add(games.get(i).getAbsId());
        }

        GameOrderCallback callback = new GameOrderCallback(this, games);
        GameOrderApi.sendCheckOrder(tagIdList, callback, true);
    }

    void saveGamesToDb(List<MaoZhuaGameDetailModel> games) {
        Db4oDatabase db = new Db4oDatabase(getDbFileName());
        db.open();
        try {
            for (final MaoZhuaGameDetailModel model : games) {
                if (model == null) {
                    continue;
                }
                // The predicate selects stored records whose absId equals this model's, and
                // saveOrUpdate receives the model's class name.
                db.saveOrUpdate(
                        model,
                        new Predicate<MaoZhuaGameDetailModel>() {
                            // 查询表结构中absId与当前model相同的记录
                            @Override
                            public boolean match(
                                    MaoZhuaGameDetailModel candidate) {
                                String tagId = candidate.getAbsId();
                                if (model.getAbsId().equals(tagId)) {
                                    return true;
                                }
                                return false;
                            }
                        }, MaoZhuaGameDetailModel.class.getName());
            }
        } finally {
            // Closed in finally so the file is released even if a save throws.
            db.close();
        }
    }
}
