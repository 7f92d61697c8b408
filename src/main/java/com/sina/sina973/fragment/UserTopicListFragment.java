/*
 * Shows a paged, pull-to-refresh list of topics the current user created (type TYPE_CREATE).
 * onCreateView builds the loading view, list and adapter, then sends a request; onTaskFinished
 * adds each returned page to the shared topics list, advances page and maxId, and updates the
 * adapter and loading state. A page-1 result replaces the list instead of extending it. Tapping
 * the error view retries only while no topics are loaded.
 */
package com.sina.sina973.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import common.framework.base.ui.adapter.HotTopicAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.core.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.UserTopicListRequestModel;
import com.sina.sina973.returnmodel.HotTopicDetail;
import com.sina.sina973.returnmodel.UserTopicModel;
import com.sina.sina973.sharesdk.UserManager;

import java.util.ArrayList;
import java.util.List;

public class UserTopicListFragment extends BaseFragment2 implements TaskCallback, View.OnClickListener {
    public PullToRefreshListView pullToRefreshListView;
    public ListView listView;
    public ViewGroup emptyViewContainer;
    public LoadingStateView loadingStateView;
    public PullEventProxy<ListView> pullEventListener;
    public HotTopicAdapter topicAdapter;
    /**
     * Number of topics asked for per request, sent as count.
     */
    public int pageSize = 10;
    /**
     * absId of the last topic received, sent as max_id; empty before the first non-empty response.
     */
    public String maxId = "";
    /**
     * Next page to request; incremented after every non-empty response.
     */
    public int page = 1;
    /**
     * The same instance is handed to the adapter and changed in place by onTaskFinished.
     */
    public List<HotTopicDetail> topics = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When no inflation is needed, the earlier mView is reused, but views are initialised and
        // a request sent on every call, using the current page.
        if (shouldInflateView()) {
            mView = inflater.inflate(R.layout.fragment_user_topic_list, container, false);
        }
        initViews(mView);
        requestTopics(true);
        return mView;
    }

    public void initViews(View parent) {
        TextView clearRecordBtn = (TextView) parent.findViewById(R.id.txt_right);
        clearRecordBtn.setVisibility(View.GONE);
        initLoadingView(parent);
        initPullToRefresh(parent);
    }

    public void initLoadingView(View parent) {
        emptyViewContainer = (ViewGroup) parent.findViewById(R.id.emptyViewContainer);

        loadingStateView = new LoadingStateView(getActivity());
        loadingStateView.attachTo(emptyViewContainer, this);
        loadingStateView.setTitle(R.string.no_content);
        // State 0 is set before any request and stays until a response changes it.
        loadingStateView.setState(0);
    }

    public void initPullToRefresh(View parent) {
        pullToRefreshListView = (PullToRefreshListView) parent.findViewById(R.id.pullRefreshListView);
        // BOTH allows pulls from either end; PullRefreshListener11 receives them.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullRefreshListener11(this));


        // The proxy wraps the loading layouts and gets markRefreshed after a network result for
        // page 1.
        pullEventListener = new PullEventProxy<>(pullToRefreshListView.getLoadingLayoutProxy());
        pullToRefreshListView.setOnPullEventListener(pullEventListener);

        listView = pullToRefreshListView.getRefreshableView();
        topicAdapter = new HotTopicAdapter(getActivity(),2);
        // The adapter shares the topics list, so refreshAdapter only needs notifyDataSetChanged to
        // show in-place changes.
        topicAdapter.setData(topics);

        listView.setAdapter(topicAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error: {
                // Retry happens only when nothing is shown; with topics present, an error tap does
                // nothing.
                if(topics.size()<=0){
                    loadingStateView.setState(0);
                    requestTopics(true);
                }
                break;
            }
        }
    }

    public void refreshAdapter(){
        topicAdapter.setData(topics);
        topicAdapter.notifyDataSetChanged();
    }

    /**
     * isAutoRefresh travels with the request and comes back through getIsAuToRefresh in
     * onTaskFinished; the config asks for a cached GET without forced refresh, parsed into a
     * UserTopicModel object.
     */
    public void requestTopics(boolean isAutoRefresh){
        String apiUrl = ApiConstants.API_BASE_URL;
        String hotUrl = ApiConstants.USER_TOPIC_LIST_PATH;
        UserTopicListRequestModel requestModel = new UserTopicListRequestModel(apiUrl, hotUrl);

        requestModel.setPage(page);
        requestModel.setCount(pageSize);
        requestModel.setMax_id(maxId);
        // Both userid and guid carry the current guid.
        requestModel.setUserid(UserManager.getInstance().getCurrentGuid());
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        requestModel.setType(UserTopicListRequestModel.TYPE_CREATE);
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setUseCache(true);
        config.setForceRefresh(false);
        config.setCacheResult(true);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(UserTopicModel.class);

        // page is passed along and read back through getPage, which decides between replacing and
        // appending.
        RequestDispatcher.dispatchRequest(isAutoRefresh, page, requestModel, config, this, null);
    }

    @Override
    public void onTaskFinished(TaskModel mTaskModel) {
        // Results arriving after detach or while the activity is finishing are dropped before any
        // view is touched.
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        TaskTypeEnum status = mTaskModel.getReturnInfo().getTaskType();
        // Read before the try so the finally block can use it even if parsing throws.
        boolean isRunning = mTaskModel.isTaskRun();

        try {
            UserTopicModel topicModel = (UserTopicModel) mTaskModel.getReturnModel();
            if (topicModel != null && topicModel instanceof UserTopicModel) {
                List<HotTopicDetail> detailList = topicModel.getList();
                // A null or empty page leaves topics, page and maxId unchanged but still sets
                // state 2 and refreshes the adapter.
                if (detailList != null && detailList.size() > 0) {
                    // For example, a page-1 result with 10 items clears the old topics and leaves
                    // those 10.
                    if (mTaskModel.getPage() == 1) {
                        //清空列表
                        topics.clear();
                        if (status == TaskTypeEnum.getNet) {
                            pullEventListener.markRefreshed();
                        }
                    }
                    topics.addAll(detailList);

                    if(detailList!=null && detailList.size()>0){
                        // Example: page 1 returns 10 topics, so page becomes 2 and maxId becomes
                        // the tenth topic's absId, both sent with the next request.
                        maxId = detailList.get(detailList.size()-1).getAbsId();
                        page++;
                    }
                }
                loadingStateView.setState(2);
                refreshAdapter();
            }
        } finally {
            // Runs even when parsing throws, so the pull indicator always stops.
            pullToRefreshListView.onRefreshComplete();
            // Empty-list states are set only once the task has stopped running.
            if (!isRunning) {
                if (!mTaskModel.getIsAuToRefresh()) {
                    if (topics.size() <= 0) {
                        // Result "200" with no topics gives state 3; any other result gives state
                        // 1.
                        if (String.valueOf(200).equalsIgnoreCase(mTaskModel.getResult()))
                            loadingStateView.setState(3);
                        else
                            loadingStateView.setState(1);
                    }
                } else {
                    // For auto-refresh requests, a RefreshRunnable12 for this fragment is posted
                    // to the current thread's handler instead.
                    new Handler().post(new RefreshRunnable12(this));
                }
            }
        }
    }
}
