/*
 * Shows one tab of games sorted by the key passed in the arguments, loaded a page at a time.
 * loadPage builds the request from the shared page, maxId and count fields and hands it to
 * RequestDispatcher with cache reading, writing and auto refresh turned on. onTaskFinished merges
 * each result into games, moves page and maxId on, and sets the state view. The db4o methods read,
 * clear and store pages in a separate file for each sort key.
 */
package com.sina.sina973.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import common.framework.core.ui.list.ListScrollHelper;

import com.db4o.query.Predicate;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.TabGameListRequestModel;
import com.sina.sina973.returnmodel.ClassfiyModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sinagame.constant.DBConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the new-game sort page: the games sorted by one key ("online_time" or
 * "reserve_count"), paged. Pages are kept in a local db4o file per key, so the cached list shows
 * first and is then refreshed from the network.
 */
public class PagedListFragment extends BaseFragment2 implements TaskCallback, View.OnClickListener {
    /**
     * The next page to ask for: it starts at 1, goes up by one after each non-empty result, and a
     * pull-down sets it back to 1.
     */
    int page = 1;
    /**
     * The cursor for the next request: the absId of the last game received, or empty to start from
     * the top.
     */
    String maxId = "";
    private int count = ApiConstants.pageSize;
    /**
     * Empty until onCreate reads the "sort" argument; it picks both the server order and the cache
     * file.
     */
    private String sort = "";
    private List<MaoZhuaGameDetailModel> games = new ArrayList<MaoZhuaGameDetailModel>();
    private PullToRefreshListView refreshListView;
    private GameListAdapter adapter;
    private LoadingStateView statusView;

    public PagedListFragment() {
    }

    /**
     * The key goes into the arguments rather than a field, because Android recreates fragments
     * through the no-argument constructor and restores only the arguments.
     */
    public PagedListFragment(String sort) {
        Bundle args = new Bundle();
        args.putString("sort", sort);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing argument falls back to the empty key rather than null.
            sort = getArguments().getString("sort", "");
        }
        // The first load reads the cache; an auto refresh then asks the network.
        loadPage(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is built only when shouldCreateView allows it; otherwise the stored mView is
        // returned as it is.
        if (shouldCreateView()) {
            FrameLayout root = new FrameLayout(getActivity());
            refreshListView = new PullToRefreshListView(getActivity());
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Both cursors are reset before loading, so the request asks for page 1 and
                    // onTaskFinished clears the old rows.
                    page = 1;
                    maxId = "";
                    loadPage(true);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // A pull-up keeps page and maxId, so it asks for the page after the last one
                    // received.
                    loadPage(true);
                }
            });
            root.addView(refreshListView);
            ListView listView = refreshListView.getRefreshableView();
            adapter = new GameListAdapter(getActivity());
            adapter.setData(games);
            listView.setAdapter(adapter);
            // Scrolling down hides the home page's bars, scrolling up shows them.
            new ListScrollHelper(listView, getActivity()).setScrollListener(new ListScrollListener(this));
            statusView = new LoadingStateView(getActivity());
            statusView.attachTo(root, this);
            // The loading state shows only when no rows are held yet, for example on the first
            // build of the view.
            if (games.size() <= 0) {
                statusView.setState(0);
            }
            mView = root;
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the state view retries from the network while the list is still empty.
        if (games.size() <= 0) {
            statusView.setState(0);
            loadPage(true);
        }
    }

    /**
     * Asks for the next page in this tab's order; refresh true reads the network, false the cache
     * first.
     */
    final void loadPage(boolean refresh) {
        // The request reads page, maxId and count at call time, so callers must set the cursors
        // before calling.
        TabGameListRequestModel request = new TabGameListRequestModel(ApiConstants.maozhuarV3ApiUrl,
                ApiConstants.filterGameListPath);
        request.setSort(sort);
        request.setCount(count);
        request.setMax_id(maxId);
        request.setPage(page);
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setReadCache(true);
        config.setAutoRefresh(true);
        config.setWriteCache(true);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(ClassfiyModel.class);
        // The refresh flag and current page go to the dispatcher along with this fragment as the
        // task callback and a ClassifyTaskCallback2 bound to it.
        RequestDispatcher.dispatchRequest(refresh, page, request, config, this, new ClassifyTaskCallback2(this));
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // A result that arrives before onCreateView has built the list, or after the fragment has
        // left its activity, is dropped.
        if (isDetached() || getActivity() == null || getActivity().isFinishing() || refreshListView == null) {
            return;
        }
        boolean isRun = taskModel.isTaskRun();
        try {
            // A return model of any other type counts as an empty page.
            List<MaoZhuaGameDetailModel> list = taskModel.getReturnModel() instanceof ClassfiyModel
                    ? ((ClassfiyModel) taskModel.getReturnModel()).getList() : null;
            if (list != null && list.size() > 0) {
                // Page 1 replaces the list, later pages append and move the paging on.
                if (taskModel.getPage() == 1) {
                    games.clear();
                }
                games.addAll(list);
                adapter.notifyDataSetChanged();
                // Example: page 1 brings 20 games, so maxId becomes the 20th game's absId and page
                // becomes 2 for the next pull-up.
                maxId = list.get(list.size() - 1).getAbsId();
                page++;
                statusView.setState(2);
            } else if (page != 1) {
                ToastHelper toastHelper = new ToastHelper(getActivity());
                toastHelper.setText3("没有更多数据了");
                toastHelper.show();
            }
        } finally {
            // The refresh spinner is stopped even if handling the list throws.
            refreshListView.onRefreshComplete();
            if (!isRun) {
                if (taskModel.getIsAuToRefresh()) {
                    // The runnable is posted through a Handler on the thread running this
                    // callback, so it runs after this method returns.
                    new Handler().post(new ResetRefreshRunnable(this));
                } else if (games.size() <= 0) {
                    // With no rows, a "200" result means state 3; any other result means state 1.
                    statusView.setState(String.valueOf(200).equalsIgnoreCase(taskModel.getResult()) ? 3 : 1);
                }
            }
        }
    }

    private String getDbPath() {
        // Each sort key gets its own database path, so the two tabs never share cached games.
        return DBConstant.TEST_GAME_LIST_DB.getPath(sort);
    }

    /**
     * One page of this tab's cached games.
     */
    final List<MaoZhuaGameDetailModel> loadCachedItems() {
        // Returns the stored page given by the current page and count fields. Every record
        // matches, the order comes from GameDetailComparator, and the database is closed even if
        // the query throws.
        List<MaoZhuaGameDetailModel> list = new ArrayList<MaoZhuaGameDetailModel>();
        Db4oDatabase db = new Db4oDatabase(getDbPath());
        db.open();
        try {
            list.addAll(db.queryPage(page, count, new Predicate<MaoZhuaGameDetailModel>() {
                @Override
                public boolean match(MaoZhuaGameDetailModel candidate) {
                    return true;
                }
            }, new GameDetailComparator(this)));
        } finally {
            db.close();
        }
        return list;
    }

    final void clearItems() {
        // Removes everything stored for the current sort key.
        new Db4oDatabase(getDbPath()).clear();
    }

    /**
     * Stores a page of games, one record per absId.
     */
    final void cachePagedItems(List<MaoZhuaGameDetailModel> list) {
        Db4oDatabase db = new Db4oDatabase(getDbPath());
        db.open();
        try {
            for (final MaoZhuaGameDetailModel model : list) {
                // Null entries are skipped. The last argument names the model's class for
                // saveOrUpdate.
                if (model == null) {
                    continue;
                }
                db.saveOrUpdate(model, new Predicate<MaoZhuaGameDetailModel>() {
                    @Override
                    public boolean match(MaoZhuaGameDetailModel candidate) {
                        return TextUtils.equals(model.getAbsId(), candidate.getAbsId());
                    }
                }, MaoZhuaGameDetailModel.class.getName());
            }
        } finally {
            db.close();
        }
    }
}
