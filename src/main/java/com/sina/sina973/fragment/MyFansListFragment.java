/*
 * Shows the current user's fans as a paged pull-to-refresh list. requestFansList sends the page
 * number and a max_id cursor. onResult appends each non-empty page to fansList, which the adapter
 * reads, clears that list when page 1 arrives, and advances the cursor from the last fan received.
 * After each page it asks UserStateProcess for the state of every listed fan. The status view's
 * state depends on whether the list is empty and on the result code. Helpers also read and write
 * fans in a local db4o database at the fans-list path.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.feature.adapter.list.user.FansListAdapter;

import com.db4o.query.Predicate;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.sina973.R;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.activity.MyInviteActivity;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.request.process.UserStateProcess;
import com.sina.sina973.requestmodel.MyFansListRequestModel;
import com.sina.sina973.returnmodel.FansListReturnModel;
import com.sina.sina973.returnmodel.MyFansListModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.ViewHelper2;

import java.util.ArrayList;
import java.util.List;

public class MyFansListFragment extends BaseFragment2 implements View.OnClickListener, TaskCallback {
    private View titleBar;
    private View backButton;
    private ViewGroup tipView;
    private ViewGroup loadingContainer;
    private LoadingStateView statusView;
    PullToRefreshListView refreshListView;
    private PullEventProxy<ListView> pullEventListener;
    private ListView listView;
    private FansListAdapter adapter;
    /**
     * One list instance is handed to the adapter in initListView. Results are cleared and appended
     * in place, so the adapter always reads this same object.
     */
    List<MyFansListModel> fansList = new ArrayList<MyFansListModel>();
    //粉丝列表的页数
    private int page = 1;
    /**
     * Paging cursor sent as max_id. It is empty for the first page, otherwise it holds the absId
     * of the last fan received.
     */
    private String maxId = "";
    //列表每页显示的条数
    private int pageSize = ApiConstants.pageSize;
    /**
     * Read once when the fragment is constructed, while guid, gtoken and deadline are read again
     * on every requestFansList call.
     */
    private String userId = UserManager.getInstance().getCurrentGuid();
    private TextView inviteText;
    private LinearLayout inviteLayout;

    /**
     * Puts the cursor back to the first page, so the next request starts over.
     */
    final void resetPaging() {
        page = 1;
        maxId = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When needCreateView is false the existing view is returned, so views and listeners are
        // not rebuilt.
        if (!needCreateView()) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_my_fans_list, container, false);
        initViews(mView);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With nothing loaded yet, it shows state 0 and fetches page 1. Otherwise it hands the
        // reload to the pull-to-refresh widget.
        if (fansList.size() <= 0) {
            this.statusView.setState(0);
            requestFansList(false);
        } else {
            refreshListView.setRefreshing();
        }
    }

    private void finishActivity() {
        getActivity().finish();
        // The exit animation is set right after finish so it applies to this activity's closing.
        getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }

    protected void clearDbCache() {
        Db4oDatabase mDb4oDatabase = new Db4oDatabase(getDbPath());
        mDb4oDatabase.deleteAll();
    }

    private void refreshAdapter() {
        this.adapter.setData(fansList);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Re-binds fansList to the adapter and shows state 3 only when no fans are held.
     */
    public void updateViewState() {
        refreshAdapter();
        if (fansList.size() <= 0) {
            this.statusView.setState(3);
        }
    }

    /**
     * Opens the local database, reads one page (page and pageSize) of entries whose absId equals
     * the current guid, sorts them with FansComparator, and returns them in a new list.
     */
    final List<MyFansListModel> loadFansFromDb() {
        List<MyFansListModel> retList = new ArrayList<MyFansListModel>();
        Db4oDatabase mDb4oDatabase = new Db4oDatabase(getDbPath());
        mDb4oDatabase.open();
        List<MyFansListModel> results = null;
        try {
            results = mDb4oDatabase.queryPage(page, pageSize, new Predicate<MyFansListModel>() {
                @Override
                public boolean match(MyFansListModel candidate) {
                    String userid = candidate.getAbsId();

                    if (userid.equals(UserManager.getInstance().getCurrentGuid())) {
                        return true;
                    } else
                        return false;
                }
            }, new FansComparator(this));
        } finally {
            // Closed in finally so a failing query does not leave the database open.
            mDb4oDatabase.close();
        }
        retList.addAll(results);
        return retList;
    }

    /**
     * Stores each non-null fan with saveOrUpdate, using absId equality as the match key. Null
     * entries are skipped.
     */
    void saveFansToDb(List<MyFansListModel> ret) {
        Db4oDatabase mDb4oDatabase = new Db4oDatabase(getDbPath());
        mDb4oDatabase.open();
        try {
            for (final MyFansListModel model : ret) {
                if (model != null) {
                    // The predicate compares against the captured model, so each save matches
                    // stored entries with that fan's absId.
                    mDb4oDatabase.saveOrUpdate(model, new Predicate<MyFansListModel>() {
                        @Override
                        public boolean match(MyFansListModel candidate) {
                            String userId = model.getAbsId();
                            String candiaId = candidate.getAbsId();
                            if (userId.equals(candiaId)) {
                                return true;
                            } else
                                return false;
                        }
                    }, MyFansListModel.class.getName());
                }
            }
        } finally {
            // Closed in finally even if one save throws.
            mDb4oDatabase.close();
        }
    }

    private String getDbPath() {
        return DBConstant.USER_FANS_LIST.getPath();
    }

    /**
     * Builds a GET request for the current page, count, cursor and user credentials. The JSON is
     * parsed into a FansListReturnModel. Results reach onResult, and FansListCallback is passed to
     * the dispatcher as well.
     */
    void requestFansList(boolean isAuToRefresh) {
        String h5URL = ApiConstants.apiUrl;
        MyFansListRequestModel requestModel = new MyFansListRequestModel(h5URL, "app/user/UserFansList");
        requestModel.setPage(page);
        requestModel.setCount(pageSize);
        requestModel.setMax_id(maxId);
        requestModel.setUserid(userId);
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());

        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        // Caching is on, so a result may come back from cache as well as from the network.
        config.setCacheEnabled(true);
        config.setEncrypted(false);
        config.setParseJson(true);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnClass(FansListReturnModel.class);
        FansListCallback callback = new FansListCallback(this);
        RequestDispatcher.dispatchRequest(isAuToRefresh, page, requestModel, config, this, callback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // back button
            case R.id.ibFirstIcon:
                finishActivity();
                break;
            // retry from the loading view
            case R.id.error:
                // Retry only when nothing is shown, so a failed load does not throw away a list
                // already on screen.
                if (fansList.size() <= 0) {
                    statusView.setState(0);
                    requestFansList(false);
                }
                break;
            // invite layout
            case R.id.invite_layout:
                // The invite layout and the invite text both open the same invite screen.
                openActivity(MyInviteActivity.class);
                break;
            // invite text
            case R.id.invite_text:
                openActivity(MyInviteActivity.class);
                break;
            default:
                break;
        }
    }

    private void initViews(View view) {
        initTitleBar(view);
        initStatusView(view);
        initListView(view);
        inviteText = (TextView) view.findViewById(R.id.invite_text);
        inviteLayout = (LinearLayout) view.findViewById(R.id.invite_layout);
        inviteLayout.setOnClickListener(this);
        inviteText.setOnClickListener(this);
    }

    private void initListView(View view) {
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.refresh_list_view_0a7d);
        // BOTH lets the list be pulled from the top and from the bottom, with
        // PullRefreshListener22 handling both.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullRefreshListener22(this));
        // The proxy wraps the widget's loading layouts. onResult calls markRefreshed on it after a
        // page-1 network result.
        this.pullEventListener = new PullEventProxy<ListView>(refreshListView.getLoadingLayoutProxy());
        refreshListView.setOnPullEventListener(pullEventListener);
        listView = refreshListView.getRefreshableView();
        adapter = new FansListAdapter(getActivity());
        adapter.setData(fansList);
        listView.setAdapter(adapter);
    }

    private void initStatusView(View view) {
        loadingContainer = (ViewGroup) view.findViewById(R.id.status_container_051f);
        this.statusView = new LoadingStateView(getActivity());
        // This fragment is passed as the click listener. onClick has a case for the R.id.error
        // retry.
        this.statusView.attachTo(this.loadingContainer, this);
        this.statusView.setTitle(R.string.my_fans_loading);
        if (fansList.size() <= 0)
            this.statusView.setState(0);
    }

    private void openActivity(Class<? extends Activity> cls) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        getActivity().startActivity(intent);
    }

    private void initTitleBar(View view) {
        titleBar = view.findViewById(R.id.title_bar_0520);
        ViewHelper2.setBackgroundResource2(titleBar, R.color.white);
        ViewHelper2.setIconResource(titleBar, R.drawable.title_back_black);
        ViewHelper2.setTitleColor(titleBar, getResources().getColor(R.color.title_text_black));
        ViewHelper2.setTitleText(titleBar, "\u7c89\u4e1d");
        backButton = view.findViewById(R.id.ibFirstIcon);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        ViewHelper2.addContentView(getActivity(), titleBar, R.layout.title_bar_add_content_view);

        this.tipView = (ViewGroup) view.findViewById(R.id.empty_container_084b);
        // The empty-tip container starts hidden.
        this.tipView.setVisibility(View.GONE);
    }

    @Override
    public void onResult(final TaskModel model) {
        // Results that arrive after the fragment is detached or its activity is finishing are
        // dropped, so no detached views are touched.
        if (!isDetached() && getActivity() != null && !getActivity().isFinishing()) {

            TaskTypeEnum typeEnum = model.getReturnInfo().getTaskType();
            // Only when isTaskRun is false do the final UI steps below run: posting the
            // auto-refresh runnable or setting the empty or error state.
            boolean isTaskRun = model.isTaskRun();

            try {
                final FansListReturnModel returnModel = (FansListReturnModel) model.getReturnModel();
                final List<MyFansListModel> ret = returnModel.getList();

                // An empty or null page leaves fansList and the cursor unchanged.
                if ((ret != null) && (ret.size() > 0)) {
                    //只有在下拉刷新成功之后才清空原有粉丝列表数据
                    if (model.getPage() == 1) {
                        fansList.clear();
                        // Only a network result marks the pull as refreshed, not a cached one.
                        if (typeEnum == TaskTypeEnum.getNet) {
                            pullEventListener.markRefreshed();
                        }
                    }

                    fansList.addAll(ret);
                    // Runs after the new page is appended, so the state request covers all fans
                    // held so far and not just this page.
                    requestUserInfos();
                    if (ret != null && ret.size() > 0) {
                        // The last fan's absId becomes the next max_id and the page becomes one
                        // past this result's page. For example, a first page ending with id "a9"
                        // makes the next request send page 2 and max_id "a9".
                        maxId = ret.get(ret.size() - 1).getAbsId();
                        page = model.getPage() + 1;
                    }
                    this.statusView.setState(2);
                } else {
                    // The toast appears only when loading past page 1. An empty first page shows
                    // nothing here and falls through to the empty-state handling below.
                    if (page != 1) {
                        ToastHelper toast = new ToastHelper(getActivity());
                        toast.setText3("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                        toast.show();
                    }
                }

            } catch (Throwable e) {
                // If reading the result throws, for example because the return model is null, the
                // refresh indicator is still stopped and the status view updated before the
                // throwable is rethrown.
                refreshListView.onRefreshComplete();
                if (!isTaskRun) {
                    if (!model.getIsAuToRefresh()) {
                        if (fansList.size() > 0) {
                        } else {
                            if (String.valueOf(200).equalsIgnoreCase(model.getResult()))
                                statusView.setState(3);
                            else
                                statusView.setState(1);
                        }
                    } else {
                        // new Handler() posts to the current thread's looper, so RefreshRunnable10
                        // runs after this callback returns.
                        new Handler().post(new RefreshRunnable10(this));
                    }
                }
                throw e;
            }
            // Stops the pull indicator for every result, whether or not it held data.
            refreshListView.onRefreshComplete();

            if (!isTaskRun) {
                if (model.getIsAuToRefresh()) {
                    new Handler().post(new RefreshRunnable10(this));
                } else if (this.fansList.size() <= 0) {
                    // A result code of "200" with no fans gives state 3. Any other code gives
                    // state 1. A non-empty list keeps the state set above.
                    if (String.valueOf(200).equalsIgnoreCase(model.getResult()))
                        statusView.setState(3);
                    else
                        statusView.setState(1);
                }
            }
        }
    }

    /**
     * Joins the absIds of all held fans with commas and no trailing comma. For example, ids a, b
     * and c give "a,b,c".
     */
    private void requestUserInfos() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fansList.size(); i++) {
            if (i < fansList.size() - 1) {
                sb.append(fansList.get(i).getAbsId() + ",");
            } else
                sb.append(fansList.get(i).getAbsId());
        }
        UserStateProcess.requestUserState(sb.toString(), new FansStateTaskCallback(this));
    }

}
