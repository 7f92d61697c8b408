/*
 * Shows game search results for a keyword in a pull-to-refresh list with a header of related tags,
 * plus a no-result view. search() and loadPage(true) request page 1 through GameSearchApi.
 * onTaskFinished merges each reply into gameList, which GameListAdapter displays, updates the tag
 * header and reports the total count through PageCallback. When a user is logged in, the order
 * states of the listed games are requested through GameOrderApi, and user events or a successful
 * payment run that check again for a non-empty list. User listeners and the EventBus subscription
 * are registered in onCreateView and removed in onDestroyView.
 */
package com.sina.sina973.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.event.pay.PayResultEvent;
import com.sina.sina973.R;
import com.sina.sina973.fragment.GameListAdapter;
import c.f.a.a.order.GameOrderApi;
import core.framework.app.logic.search.GameSearchApi;

import com.android.overlay.RunningEnvironment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.FlowLayout;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.returnmodel.GameTag;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.SearchGameListModel;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserInfoChangedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserListener;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索结果页
 */
public class SearchResultFragment extends BaseFragment2 implements  View.OnClickListener, TaskCallback, UserAddedListener, UserInfoChangedListener, UserListener {

    //拉取数据使用的关键字
    private String searchName;

    PullToRefreshListView refreshList;
    private ListView listView;

    private View headerView;
    //标签文字
    private TextView tagText;
    //标签背景
    private View tagLayout;

    //加载提示
    protected LoadingStateView stateView;
    private RelativeLayout emptyContainer;

    /**
     * Shared with gameAdapter through setData. It is cleared on a page-1 reply and on each new
     * search.
     */
    ArrayList<MaoZhuaGameDetailModel> gameList = new ArrayList<>();
    //游戏列表适配器
    GameListAdapter gameAdapter;
    private PullEventProxy<ListView> pullListener;

    //游戏标签
    ArrayList<GameTag> tagList = new ArrayList<>();

    private View noResultView;
    private TextView noResultText;
    private FlowLayout flowLayout;
    private ArrayList<String> selectedIds = new ArrayList<>();
    private View backView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first keyword comes from the "search_name" argument; search() can replace it later.
        searchName = getArguments().getString("search_name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!needCreateView())
            return mView;

        mView = inflater.inflate(R.layout.fragment_search_result, container, false);
        initViews();
        // These registrations are paired with the removals in onDestroyView.
        RunningEnvironment.getInstance().addUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().addUIListener(UserListener.class, this);
        RunningEnvironment.getInstance().addUIListener(UserInfoChangedListener.class, this);
        EventBus.getDefault().register(this);// 接受事件
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is released only in onDestroy, not when the view is destroyed.
        if (gameAdapter != null) {
            gameAdapter.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RunningEnvironment.getInstance().removeUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserInfoChangedListener.class, this);
        EventBus.getDefault().unregister(this);// 注销事件
    }

    private void initViews() {
        refreshList = (PullToRefreshListView) mView.findViewById(R.id.refresh_list_0756);
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList.setOnRefreshListener(new PageRefreshListener(this));
        pullListener = new PullEventProxy<>(refreshList.getLoadingLayoutProxy());
        refreshList.setOnPullEventListener(pullListener);
        listView = refreshList.getRefreshableView();
        listView.setOnItemClickListener(new SearchResultItemClickListener(this));
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_search_result_header_view, null);
        tagLayout = headerView.findViewById(R.id.tag_layout_07ff);
        tagText = (TextView) headerView.findViewById(R.id.tag_text);
        // The header is added before setAdapter, since older Android versions reject headers added
        // after an adapter is set. It takes position 0, so list positions of games are offset by
        // one.
        listView.addHeaderView(headerView);
        gameAdapter = new GameListAdapter(getActivity());
        gameAdapter.setData(gameList);
        listView.setAdapter(gameAdapter);

        stateView = new LoadingStateView(getActivity());
        emptyContainer = (RelativeLayout) mView.findViewById(R.id.status_container_051f);
        stateView.attachTo(emptyContainer, this);
        // State 0 is shown only while no results are held.
        if (gameList.size() <= 0)
            stateView.setState(0);
        noResultView = mView.findViewById(R.id.no_result_view);
        noResultText = (TextView) mView.findViewById(R.id.no_result_text);
        flowLayout = (FlowLayout) mView.findViewById(R.id.flow_layout);
        backView = mView.findViewById(R.id.back_view);
    }


    private void refreshUserStates() {
        // Only runs once the adapter exists and there are results to check.
        if (gameAdapter != null && gameList != null && !gameList.isEmpty()) {
            checkFollowStates(gameList);
        }
    }


    @Override
    public void onUserAdded(String s, PlatformType platformType, UserItem userItem) {
        refreshUserStates();
    }

    @Override
    public void onUserInfoChanged(String s) {
        refreshUserStates();
    }

    @Override
    public void onUserRemoved(UserItem userItem) {
        refreshUserStates();
    }

    private void checkFollowStates(final List<MaoZhuaGameDetailModel> dataList) {

        // Game ids are collected in list order, and OrderStateCallback receives the same list.
        List<String> gameIds = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            gameIds.add(dataList.get(i).getAbsId());
        }
        GameOrderApi.sendCheckOrder(gameIds, new OrderStateCallback(this, dataList), true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_00f4:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    public void search(String searchName) {
        // Empty keywords are ignored. Old results are cleared and the adapter notified before
        // reloading, so they disappear at once.
        if (!TextUtils.isEmpty(searchName)) {
            this.searchName = searchName;
            gameList.clear();
            if (gameAdapter != null) {
                gameAdapter.notifyDataSetChanged();
            }
            loadPage(true);
        }
    }

    /**
     * Next page to request. It starts at 1, is reset by loadPage(true) and is advanced after each
     * reply that brought games.
     */
    private int page = 1;

    final void loadPage(boolean reload) {
        if (reload)
            this.page = 1;
        GameSearchApi.requestSearch(searchName, page, null, this);
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // Replies are ignored once the fragment is detached or its activity is gone or finishing.
        if (isDetached() || getActivity() == null || getActivity().isFinishing())
            return;
        final boolean taskRun = taskModel.isTaskRun();
        // A null reply model leaves gameList, tagList and page as they were.
        if (taskModel.getReturnModel() != null) {
            SearchGameListModel model = (SearchGameListModel) taskModel.getReturnModel();
            tagList = model.getTagList();
            // page still equals the page just requested, since it is only advanced below. A reply
            // to the first request clears old rows, while a reply to page 2 appends.
            if (page == 1) {
                gameList.clear();
            }
            ArrayList<MaoZhuaGameDetailModel> dataList = model.getList();
            if (dataList != null && dataList.size() > 0) {
                gameList.addAll(dataList);
                page++;
                refreshList.setHideFooterView(false);
            } else {
                refreshList.setHideFooterView(true);
            }
            // callback must be set through setCallback before any reply arrives, since it is
            // called without a null check.
            callback.setResultCount(model.getCount());
        }
        // With no games and the task finished, the list is swapped for the no-result view, whose
        // hint embeds searchName, and the reported count is 0.
        if (gameList.size() <= 0 && !taskRun) {
            gameList.clear();
            noResultView.setVisibility(View.VISIBLE);
            refreshList.setVisibility(View.GONE);
            String hint = String.format(getResources().getString(R.string.search_no_result), searchName);
            noResultText.setText(hint);
            callback.setResultCount(0);
        }
        else {
            noResultView.setVisibility(View.GONE);
            refreshList.setVisibility(View.VISIBLE);
            pullListener.updateLastRefreshTime();
        }
        if (tagList != null && tagList.size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            for (GameTag tag : tagList) {
                // Each tag is shown as " (name) ", using tags_name, else value, else an empty
                // name; tags A and B give " (A)  (B) ".
                String name = "";
                if (!TextUtils.isEmpty(tag.getTags_name())) {
                    name = tag.getTags_name();
                } else if (!TextUtils.isEmpty(tag.getValue())) {
                    name = tag.getValue();
                }
                sb.append(" (").append(name).append(") ");
            }

            tagText.setText(String.format(getResources().getString(R.string.search_related_tags), sb.toString()));
            tagLayout.setOnClickListener(new SearchResultTagClickListener(this));
        } else {
            tagLayout.setVisibility(View.GONE);
        }
        // This runs after every reply, even one with a null model, before the state view is set to
        // 2 and the refresh indicator stopped.
        refreshListState();
        stateView.setState(2);
        refreshList.onRefreshComplete();
        // An auto-refresh reply whose task has finished posts SearchAutoRefreshRunnable on the
        // main looper.
        if (!taskRun && taskModel.getIsAuToRefresh()) {
            new Handler(Looper.getMainLooper()).post(new SearchAutoRefreshRunnable(this));
        }
    }

    private void refreshListState() {
        gameAdapter.setData(gameList);
        gameAdapter.notifyDataSetChanged();
        // The footer is hidden when the result count is not a multiple of ApiConstants.pageSize.
        // With a page size of 20, 45 games hide it while 40 or 0 show it.
        refreshList.setHideFooterView(gameList.size() % ApiConstants.pageSize > 0);
        // Order states are requested only for a logged-in user.
        if (UserManager.getInstance().isLogin())
            checkFollowStates(gameList);
    }


    /**
     * Delivered on the main thread; after a payment, the order states of the listed games are
     * checked again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PayResultEvent event) {
        if (gameList != null && !gameList.isEmpty()) {
            refreshUserStates();
        }
    }

    /**
     * Receives the total result count of each reply, or 0 when nothing was found.
     */
    public interface PageCallback extends SearchBaseFragment.SearchBaseCountListener {
        void setResultCount(int count);
    }

    private PageCallback callback;

    public void setCallback(PageCallback callback) {
        this.callback = callback;
    }

}
