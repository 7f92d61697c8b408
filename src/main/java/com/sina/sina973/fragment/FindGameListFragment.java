/*
 * Shows one list of games, picked by the "param" intent extra, in a pull-to-refresh list with an
 * empty-state view and, for "ffxz", a pay-intro header. onCreate reads the extras and sends the
 * first request. requestGameList hands each page to RequestDispatcher with this fragment and a
 * GameListRequestCallback. onTaskFinished merges the returned page into games, moves page on and
 * sets the empty view. The games list is the adapter's data and is also written to and read from a
 * Db4o file named after param, and payment results and user changes re-query order status for the
 * loaded games.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.event.pay.PayResultEvent;
import com.sina.sina973.fragment.GameListAdapter;
import c.f.a.a.order.GameOrderApi;

import com.android.overlay.RunningEnvironment;
import com.db4o.query.Predicate;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.activity.FindGameListActivity;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.photoDraweeView.WrapContentDraweeView;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.FindGameListRequestModel;
import com.sina.sina973.returnmodel.ClassfiyModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserInfoChangedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserListener;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.usercredit.ConfigurationManager;
import com.sina.sina973.utils.ViewHelper2;
import com.sina.sinagame.share.platforms.PlatformType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页 => 发现 => 精品游戏等
 */
public class FindGameListFragment extends BaseFragment2 implements View.OnClickListener,
        TaskCallback, UserAddedListener, UserInfoChangedListener,
        UserListener {

    /**
     * Next page to ask for, starting at 1. After a non-empty page, onTaskFinished sets it to the
     * returned page plus one, and resetPaging puts it back to 1.
     */
    private int page = 1;//页码
    /**
     * Sent as max_id with every request; in this class only resetPaging writes it, back to empty.
     */
    private String maxId = "";
    /**
     * Page size: sent as the request count and used as the page length when reading the cache.
     */
    private int count = ApiConstants.pageSize;//每页加载数
    private String title = "";
    /**
     * List type: it selects the request param, the cache file name and, when it is "ffxz", the pay
     * header.
     */
    private String param = "";

    private View titleBar;//头部导航栏
    private ListView contentListView;//包含头部的列表视图
    private View headerView;//列表的头部view
    private View rightButton;//关闭页面按钮

    private WrapContentDraweeView payIntroImage;//付费购买提示

    private ViewGroup emptyContainer;//空视图
    private LoadingStateView emptyView;//空视图，网络失败，无数据等
    PullToRefreshListView listView;
    GameListAdapter adapter;

    /**
     * The single list shown, and the adapter is given this same reference. onTaskFinished clears
     * it on a page-1 result and appends later pages to it.
     */
    private List<MaoZhuaGameDetailModel> games = new ArrayList<>();
    private PullEventProxy<ListView> pullHelper;

    /**
     * Makes the next requestGameList start from page 1 with an empty max id.
     */
    final void resetPaging() {
        page = 1;
        maxId = "";
    }

    private void finishActivity() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.fragment_stay,
                R.anim.fragment_slide_out_right);
    }

    /**
     * Rebinds games to the adapter and redraws it; order status is fetched for the games only when
     * a user is logged in.
     */
    private void refreshList() {
        adapter.setData(games);
        adapter.notifyDataSetChanged();
        if (UserManager.getInstance().isLogin()) {
            fetchGameDetails(games);
        }
    }

    //返回加载缓存的游戏列表
    final List<MaoZhuaGameDetailModel> loadCachedGames() {
        // Reads one cached page using the current page and count, with every stored game matching
        // and CachedGameComparator giving the order. The page is copied into a new list, and the
        // database is closed in finally even if the query throws.
        List<MaoZhuaGameDetailModel> results = new ArrayList<>();
        Db4oDatabase dd = new Db4oDatabase(this.cacheFileName());
        dd.open();
        try {
            List<MaoZhuaGameDetailModel> cache = dd
                    .queryPage(page,
                            count,
                            new Predicate<MaoZhuaGameDetailModel>() {

                                @Override
                                public boolean match(MaoZhuaGameDetailModel arg0) {
                                    return true;
                                }

                            }, new CachedGameComparator(this));
            results.addAll(cache);
        } finally {
            dd.close();
        }

        return results;
    }

    //缓存文件名
    private String cacheFileName() {
        // One file per list type: param "ffxz" gives "find_game_list_ffxz.db4o", and a null param
        // gives "find_game_list_null.db4o", since Java string concatenation writes null as "null".
        return "find_game_list_" + this.param + ".db4o";
    }

    //添加付费购买提示头部view
    private void addPayIntroHeader() {
        // Only the "ffxz" list with a non-empty configured intro URL gets a header; otherwise
        // headerView stays null and initListView adds none.
        if (!param.equals("ffxz")) {
            return;
        }

        String url = ConfigurationManager.getInstance().getCurrentConfig().getPayPurchaseIntro();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Inflated without a parent because initListView adds it to the list as a header later,
        // which is why initViews calls this method first.
        this.headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.pay_game_instruction, null);
        this.payIntroImage = (WrapContentDraweeView) this.headerView
                .findViewById(R.id.pay_game_intro_wcimage);
        this.payIntroImage.setImageURI(Uri.parse(url));
    }


    /**
     * 重新查询列表中游戏的状态
     */
    private void refreshIfNeeded() {
        // Unlike refreshList this does not check login. It does nothing before initListView has
        // built the adapter or while no games are loaded.
        if (adapter != null && games != null && !games.isEmpty()) {
            fetchGameDetails(games);
        }
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The close button finishes the activity with the slide-out animation. A click on the
        // error view retries only when nothing is loaded, putting the empty view back to state 0
        // first.
        switch (viewId) {
            case R.id.title_layout_rightbtn:
                finishActivity();
                break;
            case R.id.error:// 重新点击加载游戏列表
                if (this.games.size() <= 0) {
                    emptyView.setState(0);
                    requestGameList(false);
                }
                break;
        }
    }

    /* (non-Javadoc)
     * @see com.sina.sina973.fragment.BaseFragment2#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // title and param come from the extras that start() puts in the intent, and the first page
        // is requested here, before onCreateView builds any view.
        this.title = getActivity().getIntent().getStringExtra("title");
        this.param = getActivity().getIntent().getStringExtra("param");
        this.requestGameList(false);
    }

    /* (non-Javadoc)
     * @see com.sina.sina973.fragment.BaseFragment2#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When needCreateView is false, the existing mView is returned and the registrations below
        // are skipped.
        if (!needCreateView())
            return mView;
        mView = inflater.inflate(R.layout.fragment_find_game_list_mvp, container, false);
        initViews(mView);

        // These three listeners and the EventBus registration are undone in onDestroyView.
        RunningEnvironment.getInstance().addUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().addUIListener(UserListener.class, this);
        RunningEnvironment.getInstance().addUIListener(UserInfoChangedListener.class, this);
        EventBus.getDefault().register(this);
        return mView;
    }

    /* (non-Javadoc)
     * @see android.app.Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.adapter != null) {
            // The null check covers a fragment whose view was never built, since the adapter is
            // created in initListView.
            this.adapter.release();
        }
    }

    /* (non-Javadoc)
     * @see android.app.Fragment#onDestroyView()
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RunningEnvironment.getInstance().removeUIListener(UserAddedListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(UserInfoChangedListener.class, this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 支付成功，游戏状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PayResultEvent event) {
        refreshIfNeeded();
    }

    /* (non-Javadoc)
     * @see com.sina.sina973.sharesdk.UserAddedListener#onUserAdded(java.lang.String, com.sina.sinagame.share.platforms.PlatformType, com.sina.sina973.sharesdk.UserItem)
     */
    @Override
    public void onUserAdded(String dir, PlatformType platformType, UserItem userItem) {
        refreshIfNeeded();
    }

    /* (non-Javadoc)
     * @see com.sina.sina973.sharesdk.UserInfoChangedListener#onUserInfoChanged(java.lang.String)
     */
    @Override
    public void onUserInfoChanged(String dir) {
        refreshIfNeeded();
    }

    /* (non-Javadoc)
     * @see com.sina.sina973.sharesdk.UserListener#onUserRemoved(com.sina.sina973.sharesdk.UserItem)
     */
    @Override
    public void onUserRemoved(UserItem userItem) {
        refreshIfNeeded();
    }

    protected void clearCache() {
        Db4oDatabase dd = new Db4oDatabase(cacheFileName());
        dd.delete();
    }

    private void initTitleBar(View v) {
        this.titleBar = v.findViewById(R.id.title_layout);
        ViewHelper2.setBackgroundResource2(this.titleBar, R.color.white);
        ViewHelper2.setIconResource(this.titleBar, R.drawable.selector_arrow_back_black);
        ViewHelper2.setTitleColor(this.titleBar, getResources().getColor(R.color.gray4));
        ViewHelper2.setTitleText(this.titleBar, this.title);
        this.rightButton = v.findViewById(R.id.title_layout_rightbtn);
        this.rightButton.setVisibility(View.VISIBLE);
        this.rightButton.setOnClickListener(this);
    }

    private void initViews(View v) {
        // The header must exist before initListView runs, because that method adds it to the list.
        initTitleBar(v);
        addPayIntroHeader();
        initEmptyView(v);
        initListView(v);
    }

    /**
     * 打开游戏列表页
     *
     * @param act
     * @param title 标题
     * @param param 列表类型
     */
    public static void start(Activity act, String title, String param) {
        // These extra keys must match the ones onCreate reads back.
        Intent intent = new Intent(act, FindGameListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("param", param);
        act.startActivity(intent);
    }

    private void initEmptyView(View v) {
        this.emptyContainer = (ViewGroup) v.findViewById(R.id.emptyContainer);
        this.emptyView = new LoadingStateView(getActivity());
        this.emptyView.attachTo(this.emptyContainer, this);

        this.emptyView.setTitle(R.string.new_install_no_data);
        // State 0 is set only when no games are loaded yet.
        if (this.games.size() <= 0) {
            this.emptyView.setState(0);
        }
    }

    private void initListView(View v) {
        this.listView = (PullToRefreshListView) v.findViewById(R.id.listView);
        // BOTH enables pull-down and pull-up; GameListRefreshListener receives both gestures, and
        // PullEventProxy receives the pull events.
        this.listView.setMode(PullToRefreshBase.Mode.BOTH);
        this.listView.setOnRefreshListener(new GameListRefreshListener(this));
        this.pullHelper = new PullEventProxy<>(this.listView
                .getLoadingLayoutProxy());
        this.listView.setOnPullEventListener(this.pullHelper);

        contentListView = this.listView.getRefreshableView();
        this.adapter = new GameListAdapter(getActivity());
        // The header is added before setAdapter, which older Android ListView versions require.
        if (this.param.equals("ffxz") && this.headerView != null) {
            this.contentListView.addHeaderView(this.headerView);
        }
        this.adapter.setData(this.games);
        this.contentListView.setAdapter(this.adapter);
    }

    /**
     * 批量请求游戏详情
     */
    private void fetchGameDetails(List<MaoZhuaGameDetailModel> games) {
        // Ids are collected in list order, and GameOrderCheckCallback receives this fragment and
        // the same games list.
        List<String> gameIds = new ArrayList<>();
        for (int i = 0; i < games.size(); i++) {
            gameIds.add(games.get(i).getAbsId());
        }
        GameOrderApi.sendCheckOrder(gameIds, new GameOrderCheckCallback(this, games), true);
    }

    /**
     * 请求游戏列表
     */
    void requestGameList(boolean isDb4o) {
        // Every request goes to the same endpoint with param, count, max_id and page. The config
        // asks for a GET that reads and saves cache and parses one ClassfiyModel object, and
        // isDb4o and the current page go to RequestDispatcher with both callbacks.
        String requestUrl = ApiConstants.maozhuarV3ApiUrl;
        FindGameListRequestModel requestModel = new FindGameListRequestModel(
                requestUrl, "app/find/findGameList");
        requestModel.setParam(param);
        requestModel.setCount(count);
        requestModel.setMax_id(maxId);
        requestModel.setPage(page);

        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setReadCache(true);
        config.setShowProgress(false);
        config.setSaveCache(true);
        config.setReturnDataType(ReturnDataClassTypeEnum.object);
        config.setReturnClass(ClassfiyModel.class);

        GameListRequestCallback taskCallback = new GameListRequestCallback(this);
        RequestDispatcher.dispatchRequest(isDb4o, page, requestModel, config, this,
                taskCallback);
    }

    @Override
    public void onTaskFinished(TaskModel task) {
        // Results arriving after the fragment is detached, or while its activity is missing or
        // finishing, are dropped before any view is touched.
        if(isDetached() || getActivity() == null || getActivity().isFinishing()){
            return;
        }
        // isTaskRun is read once up front, and it decides the finishing steps after the try block.
        TaskTypeEnum fromWhere = task.getReturnInfo().getTaskType();
        boolean isLoading = task.isTaskRun();
        try{
            ClassfiyModel gl = (ClassfiyModel) task.getReturnModel();
            List<MaoZhuaGameDetailModel> gameList = gl.getList();
            // Worked case: a network result for page 1 with 20 games clears games, marks the pull
            // header refreshed, appends the 20, sets page to 2 and sets state 2. A later page-2
            // result appends without clearing and sets page to 3.
            if (gameList != null && gameList.size() > 0) {//加载新数据（page==1即刷新）
                if (task.getPage() == 1) {
                    this.games.clear();                   //清空旧数据
                    // A cached page 1 still replaces the list, but only a network result marks the
                    // pull header refreshed.
                    if (fromWhere == TaskTypeEnum.getNet) {//刷新
                        this.pullHelper.markRefreshed();
                    }
                }
                this.games.addAll(gameList);
                this.refreshList();
                if (gameList != null && gameList.size() > 0) {
                    this.page = task.getPage() + 1;
                }
                this.emptyView.setState(2);
            } else if (this.page > 1) {// 如果不是刷新过来的
                ToastHelper toast = new ToastHelper(getContext());
                toast.setText3("没有更多数据了");
                toast.show();
            }
        }catch (Throwable t){
            // The error is swallowed and the finishing steps below still run, so the refresh
            // indicator stops even when the return model is null or of another type.
        }
        // Every result that passed the detach check reaches this call, whether its page was full,
        // empty or failed.
        this.listView.onRefreshComplete();//刷新完成
        // Only after the task has stopped running: an auto-refresh task posts RefreshRunnable to a
        // Handler on the current thread's looper. Otherwise an empty list shows state 3 for a
        // "200" result and state 1 for any other result.
        if (!isLoading) {
            if (task.getIsAuToRefresh()) {
                new Handler().post(new RefreshRunnable(this));
            } else {
                if (this.games.size() <= 0) {// 如果条目大小为0 则设置填充提示为空数据或出错页面
                    if (String.valueOf(200).equalsIgnoreCase(task.getResult())) {
                        this.emptyView.setState(3);
                    } else {
                        this.emptyView.setState(1);
                    }
                }
            }
        }
    }

    //把游戏列表保存到缓存
    void saveGamesToCache(List<MaoZhuaGameDetailModel> games) {
        // Each non-null game is saved or updated as the record whose absId equals its own, so an
        // already cached game is replaced, not added again. Two games with one id in a single call
        // leave the later one stored, and the database is closed in finally even if a save throws.
        Db4oDatabase dd = new Db4oDatabase(cacheFileName());
        dd.open();
        try {
            for (MaoZhuaGameDetailModel game : games) {
                if (game == null) {
                    continue;
                }
                dd.saveOrUpdate(game, new Predicate<MaoZhuaGameDetailModel>() {
                    @Override
                    public boolean match(MaoZhuaGameDetailModel g) {
                        String comparedId = g.getAbsId();
                        if (game.getAbsId().equals(comparedId)) {
                            return true;
                        }
                        return false;
                    }

                }, MaoZhuaGameDetailModel.class.getName());
            }
        } finally {
            dd.close();
        }
    }

}
