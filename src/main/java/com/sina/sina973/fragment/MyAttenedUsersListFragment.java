/*
 * Screen listing the users the current user follows, fetched page by page into a pull-to-refresh
 * list. onResume starts a request when the list is empty, and requestList sends the page number,
 * page size and maxId cursor with the current user's credentials through RequestDispatcher, with
 * this fragment as the result callback. onTaskResult replaces the rows on a page-1 result or
 * appends later pages, advances page and maxId, rebinds the adapter and sets the state view, and
 * issues another request when a finished task reports auto-refresh. saveToDb and loadCachedFans
 * keep a db4o store of entries tagged with the current user's guid.
 */
package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import core.frame.app.adapter.user.AttendUserListAdapter;

import com.android.overlay.utils.LogUtils;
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
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.activity.MyInviteActivity;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.AttendUserListRequestModel;
import com.sina.sina973.returnmodel.FansListReturnModel;
import com.sina.sina973.returnmodel.MyFansListModel;
import com.sina.sina973.returnmodel.PersonRankReturnModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.ViewHelper2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 关注的人列表
 */
public class MyAttenedUsersListFragment extends BaseFragment2  implements
        TaskCallback, View.OnClickListener
{

        private LinearLayout inviteLayout;
        private TextView inviteText;
        private FrameLayout frameLayout;
        /**
         * Counts accepted taps on the view_0264 control; its parity before each tap decides
         * whether the invite text is hidden (even) or shown again (odd).
         */
        private int toggleCount=0;

        /**
         * 返回上一级
         */
        private View backButton;

        /**
         * 标题栏
         */
        private View titleBar;

        /**
         * 分页第一页
         */
        private int page = 1;
        /**
         * Paging cursor sent with each request: the absId of the last row of the previous page.
         * Empty together with page 1 means loading from the top.
         */
        private String maxId = "";

        /**
         * 每页获取数据条数
         */
        private int pageCount = ApiConstants.pageSize;

        /**
         * 列表
         */
        PullToRefreshListView pullListView;
        private ListView listView;
        private AttendUserListAdapter adapter;
        /**
         * Forwards pull events to the list's loading layout; onTaskResult also uses it to stamp
         * the refresh time after a network page-1 result.
         */
        private PullEventProxy<ListView> pullEventProxy;

        /**
         * 消息提示框
         */
        private ToastHelper toastHelper;

        /**
         * 加载提示框
         */
        private LoadingDialog loadingDialog;

        /**
         * 视图显示状态
         */
        private LoadingStateView stateView;

        /**
         * 视图容器
         */
        private ViewGroup container;

        /**
         * 列表数据
         */
        private List<MyFansListModel> fansList = new ArrayList<>();

        /**
         * 列表缓存数据
         */
        private List<MyFansListModel> cachedList = new ArrayList<>();

        /**
         * Flipped by toggleExpanded on each accepted view_0264 tap and set back to false by
         * resetPaging.
         */
        boolean expanded=false;

        /**
         * Read once when the fragment instance is created, so it keeps the guid signed in at that
         * moment; requestList sends the current guid separately as well.
         */
        private String userId= UserManager.getInstance().getCurrentGuid();


        /**
         * Flips expanded and redraws through refreshView, which rebinds the adapter and switches
         * to state 3 if there are no rows.
         */
        public void toggleExpanded() {

            expanded=!expanded;
            refreshView();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // When needCreateView returns false the inflated view is reused, so initViews and all
            // listener wiring run only on a fresh inflate.
            if (!needCreateView()) {
                return mView;
            }
            mView = inflater.inflate(R.layout.fragment_my_attended_user_list, container, false);

            initViews(mView);
            return mView;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public void onResume() {
            super.onResume();

            // With no rows the state view goes to state 0 and a request is sent for the current
            // page and maxId; with rows, the list is only put into its refreshing state instead of
            // requesting directly.
            if (fansList.size() <= 0) {
                // 没有数据的情况

                stateView.setState(0);
                requestList(false);
            } else {
                // 有数据的情况
                pullListView.setRefreshing();
            }
        }

        /**
         * Empties the same db4o file that saveToDb writes and loadCachedFans reads, since all
         * three take their name from getDatabaseName.
         */
        protected void clearCache(){
            Db4oDatabase db = new Db4oDatabase(getDatabaseName());
            db.clear();

        }


        /**
         * Returns to the first page: page 1 with an empty maxId is what requestList sends for a
         * fresh list, the same values a pull from the start sets.
         */
        final void resetPaging(){
            page=1;
            maxId ="";
            expanded=false;
        }


    private void initHelpers(){
            toastHelper = new ToastHelper(getActivity());
            loadingDialog = new LoadingDialog(getActivity());
            // 加载提示
            loadingDialog.setProgress(R.string.loading);
        }
        private void initTitleBar(View view) {
            // 标题
            titleBar = view.findViewById(R.id.tl_title_bar);
            frameLayout = (FrameLayout) view.findViewById(R.id.content_frame);
            ViewHelper2.setBackgroundResource2(titleBar, R.color.white);
            ViewHelper2.setIconResource(titleBar, R.drawable.back_btn_black);

            ViewHelper2.setTitleColor(titleBar, getResources().getColor(R.color.color_up_key));
            ViewHelper2.setTitleText(titleBar, "关注的人");

            // 返回上一级
            backButton = view.findViewById(R.id.btn_back);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);
        }


        private void initListView(View view) {
            pullListView = (PullToRefreshListView) view.findViewById(R.id.plv_pull_to_refresh);
            // BOTH lets the user pull down to reload from the top and pull up to fetch the next
            // page.
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
            pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    PullToRefreshBase.Mode mode = refreshView.getCurrentMode();
                    // Only a pull from the start resets paging; a pull from the end keeps page and
                    // maxId, e.g. after a first page of 20 rows it asks for page 2 after the 20th
                    // row's absId. Rows are not cleared here; onTaskResult clears them when the
                    // answer is for page 1.
                    if (PullToRefreshBase.Mode.PULL_FROM_START == mode) {
                        // 从头开始加载
                        page = 1;
                        maxId = "";
                    }
                    requestList(false);
                }
            });

            pullEventProxy = new PullEventProxy<>(pullListView.getLoadingLayoutProxy());
            pullListView.setOnPullEventListener(pullEventProxy);
            listView = pullListView.getRefreshableView();


            adapter = new AttendUserListAdapter(getActivity());
            listView.setAdapter(adapter);
        }

    private void initInviteViews(View view) {

        inviteText= (TextView) view.findViewById(R.id.tv_reference);
        inviteText.setOnClickListener(this);
        inviteLayout= (LinearLayout) view.findViewById(R.id.ll_reference);
        inviteLayout.setOnClickListener(this);
        container = (ViewGroup) view.findViewById(R.id.container);
        // 空页面处理
        stateView = new LoadingStateView(getActivity());
        // This fragment gets the state view's clicks, which is how the error notice reaches onClick.
        stateView.attachTo(container, this);

        // 空页面提示
        stateView.setTitle(R.string.no_content);
        // A fresh view starts in state 0 when no rows exist yet; onResume then sends the request.
        if (fansList.size() <= 0) {
            stateView.setState(0);
        }
    }




    /**
     * 界面初始化
     *
     * @param view
     */
    protected void initViews(View view) {
            // initInviteViews creates stateView and initHelpers creates loadingDialog; refreshView
            // and onResume use both, and onCreateView runs before onResume, so they exist by then.
            initTitleBar(view);
            initListView(view);
            initInviteViews(view);
            initHelpers();
        }


        /**
         * Rebinds fansList and hides the loading dialog; when there are no rows it also shows
         * state 3, the back button and the invite text.
         */
        public void refreshView() {

            refreshAdapter();
            loadingDialog.dismissLoading();
            if (fansList.size() <= 0) {
                backButton.setVisibility(View.VISIBLE);
                stateView.setState(3);
                inviteText.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (R.id.btn_back == id) {

                finishActivity();
            }
            else if(R.id.error==id){
                if(fansList.size()<=0){
                    stateView.setState(0);
                    requestList(false);
                }
            }
            else if(R.id.view_0264==id){
                // Acts only when rows exist. The first tap (count 0) hides the invite text, the
                // second (count 1) shows it again, and so on, each tap also toggling expanded.
                if(fansList!=null && fansList.size()>0){
                    if((toggleCount%2)==0){
                        inviteText.setVisibility(View.GONE);
                    }
                    else{
                        inviteText.setVisibility(View.VISIBLE);
                    }
                    toggleCount++;
                    toggleExpanded();
                }
            }
            else if(R.id.ll_reference==id
                    || R.id.tv_reference==id) {
                startActivityOf(MyInviteActivity.class);
            }

        }
        /**
         * Posts a new empty PersonRankReturnModel on the default EventBus before finishing the
         * activity, then plays the stay/slide-out-right transition.
         */
        private void finishActivity() {
            PersonRankReturnModel eventObject = new PersonRankReturnModel();
            EventBus.getDefault().post(eventObject);
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_right);

        }


        private void startActivityOf(Class<? extends Activity> cls) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), cls);
            getActivity().startActivity(intent);
        }


        private void refreshAdapter() {
            adapter.setData(fansList);
            adapter.notifyDataSetChanged();
        }

    /**
     * 加载缓存的关注列表
     */
    final List<MyFansListModel> loadCachedFans() {
        // Reads one page from the local store with the same page and pageCount that the network
        // request uses, keeping only entries whose userid equals the current guid and ordering
        // them with AttendUsersComparator.
        List<MyFansListModel> foundFans = new ArrayList<MyFansListModel>();

        Db4oDatabase db = new Db4oDatabase(getDatabaseName());
        db.open();
        List<MyFansListModel> queried;
        try {
            // The query sits in a try so the database is closed in finally even if the query
            // throws; the results are copied into a new list after closing.
            queried = db.query(
                    page,
                    pageCount,
                    new Predicate<MyFansListModel>() {
                        @Override
                        public boolean match(MyFansListModel email) {

                            // Null entries and entries without a userid never match. onTaskResult
                            // stamps every fetched entry with the current guid, so this filter
                            // keeps each signed-in account to its own stored entries.
                            if (email == null) {
                                return false;
                            }
                            else if (email.getUserid() == null) {
                                return false;
                            }
                            else if (email.getUserid().equals(UserManager.getInstance().getCurrentGuid())) {
                                return true;
                            }
                            return false;
                        }
                    },
                    new AttendUsersComparator(this)
            );
        } finally {
            db.close();
        }
        foundFans.addAll(queried);
        return foundFans;
    }

        private String getDatabaseName() {
            return DBConstant.ATTEND_USER_LIST_DB_NAME.getPath();
        }

    /**
     * 请求关注的人列表
     */
    private void requestList(final boolean cache) {
            // 请求地址

            String url = ApiConstants.maozhuarV3ApiUrl;
            // 请求路径
            String postParams = ApiConstants.userFollowListPath;

            // Builds the follow-list request against the v3 API, carrying page, page size, the
            // maxId cursor, the userId captured at creation, and the current guid, gtoken and
            // deadline.
            AttendUserListRequestModel reqModel = new AttendUserListRequestModel(url, postParams);
            reqModel.setPage(page);

        reqModel.setCount(pageCount);

        reqModel.setMax_id(maxId);

        reqModel.setUserid(userId);

        reqModel.setGuid(UserManager.getInstance().getCurrentGuid());

            reqModel.setGtoken(UserManager.getInstance().getCurrentGtoken());

        reqModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());

            // 请求配置
            HttpRequestConfig reqConfig = new HttpRequestConfig();
            reqConfig.setHttpType(HttpTypeEnum.get);
            // Caching is on but the cache is not read first, and auto-refresh is set on the
            // config; onTaskResult sends another request when a finished task reports
            // auto-refresh.
            reqConfig.setCacheEnabled(true);
        reqConfig.setReadCacheFirst(false);
        reqConfig.setAutoRefresh(true);
            reqConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        // The response is parsed into one FansListReturnModel object, which onTaskResult casts
        // back before reading its list.
        reqConfig.setReturnModelClass(FansListReturnModel.class);

            // 结果处理
            AttendUsersProcessCallback processCallback = new AttendUsersProcessCallback(this);

            // 请求调度
            RequestDispatcher.dispatchRequest(cache, page, reqModel, reqConfig, this, processCallback);
        }

        /**
         * Saves each non-null entry, passing db.save a predicate for stored entries with the same
         * userid and absId, under the MyFansListModel class name. The database is closed in
         * finally even if a save throws.
         */
        void saveToDb(List<MyFansListModel> mms) {

            final Db4oDatabase db = new Db4oDatabase(getDatabaseName());
            db.open();
            try {
                for (final MyFansListModel msg : mms) {

                    if (msg == null) {
                        continue;
                    }
                    db.save(msg, new Predicate<MyFansListModel>() {
                        @Override
                        public boolean match(MyFansListModel item) {

                            if (item == null) {
                                return false;
                            }
                            else if (item.getUserid() == null) {
                                return false;
                            }
                            String userId=item.getUserid();
                            String absId = item.getAbsId();
                            // Both ids must be equal for a match, so the same followed user saved
                            // under two different accounts gives two separate matches rather than
                            // one.
                            return msg.getUserid().equals(userId) && msg.getAbsId().equals(absId);
                        }
                    }, MyFansListModel.class.getName());

                }
            } finally {
                db.close();
            }



        }
    @Override
    public void onTaskResult(TaskModel taskModel) {
        // Results that arrive after the fragment is detached or its activity is gone or finishing
        // are dropped, because the rest of this method works on views and getActivity().
        if(isDetached() || getActivity()==null || getActivity().isFinishing()){
            return;
        }
        TaskTypeEnum taskTypeEnum = taskModel.getReturnInfo().getTaskType();
        // 当前任务是否执行结束
        boolean isTaskRun = taskModel.isTaskRun();
        try {

            List<MyFansListModel> data = null;
            FansListReturnModel returnModel = (FansListReturnModel) taskModel.getReturnModel();
            data = returnModel.getList();
            // An empty or missing page leaves the rows untouched; beyond page 1 it also shows a
            // toast that there is no more data, and on page 1 the empty state is decided in the
            // finally block.
            if (data == null || data.size() <= 0) {

                if (page != 1) {
                    ToastHelper toastHelper = new ToastHelper(getActivity());
                    toastHelper.setText3("没有更多数据了");
                    toastHelper.show();
                }

            } else {

                // taskModel.getPage() is the page this task was sent for, so a page-1 answer
                // replaces both fansList and cachedList; the refresh time is stamped only for
                // getNet tasks.
                if (taskModel.getPage() == 1) {

                    fansList.clear();
                    cachedList.clear();
                    if(taskTypeEnum==TaskTypeEnum.getNet){
                        pullEventProxy.updateRefreshTime();
                    }
                }
                 // Every fetched entry gets the current guid as its userid, which is the field
                 // loadCachedFans filters on and saveToDb matches on.
                 for(MyFansListModel msg:data) {
                     msg.setUserid(UserManager.getInstance().getCurrentGuid());
                 }

                fansList.addAll(data);
                LogUtils.d("MAYLF","resultCallBack() "+fansList.size());
                refreshView();

                if (data != null &&  data.size() > 0) {
                    // Moves the cursor forward: e.g. a 20-row answer sent as page 2 sets maxId to
                    // the 20th row's absId and page to 3.
                    maxId =  data.get(data.size() - 1).getAbsId();
                    page++;
                }

                stateView.setState(2);
            }
        } finally {

            // The pull indicator is released in finally, even if handling the result threw.
            pullListView.onRefreshComplete();
            // Follow-up only once the task has finished. An auto-refresh task triggers another
            // requestList posted through a new Handler, so it runs after this callback returns;
            // otherwise an empty list shows state 3 when the result is "200" and state 1 for any
            // other result.
            if(!isTaskRun){

                boolean isAuToRefresh = taskModel.getIsAuToRefresh();
                if(isAuToRefresh){

                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {

                            requestList(false);
                        }
                    });
                }else{

                    if (fansList.size() <= 0) {

                        String result = taskModel.getResult();
                        if(String.valueOf(200).equalsIgnoreCase(result)){

                            stateView.setState(3);
                        }else{

                            stateView.setState(1);
                        }
                    }
                }
            }
        }
    }

}
