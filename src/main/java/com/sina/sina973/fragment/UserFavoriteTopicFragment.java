/*
 * Screen listing the current user's favorite topics, with pull-to-refresh in both directions.
 * onCreateView builds the state and list views, then requests the first page. Results reach
 * onTaskFinished and error clicks reach onClick. Each result merges into the topics list the
 * adapter shows, and page and maxId are advanced from it, so the next pull-up asks for the
 * following page. The status view moves between numbered states around each request.
 */
package com.sina.sina973.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.sina973.R;
import common.framework.base.ui.adapter.HotTopicAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.task.options.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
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

public class UserFavoriteTopicFragment extends BaseFragment2 implements TaskCallback, View.OnClickListener {
    public PullToRefreshListView pullListView;
    public ListView listView;
    public LoadingStateView stateView;

    public PullEventProxy<ListView> loadingProxy;
    public ViewGroup stateContainer;

    /**
     * Topics requested per page; it is also the divisor when the next page number is derived.
     */
    public int pageSize = 10;
    /**
     * Id of the last topic received, sent as max_id; pull-down empties it.
     */
    public String maxId = "";
    public int page = 1;
    /**
     * Handed to the adapter by setData; onTaskFinished clears it and appends to it.
     */
    public List<HotTopicDetail> topics = new ArrayList();
    public HotTopicAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier creation is reused instead of inflated again, but views are
        // rebound and a refresh request is sent every time.
        if (shouldInflateView()) {
            mView = inflater.inflate(R.layout.fragment_user_favorite_topic, container, false);
        }
        // Both views must exist before requestTopics, because its result handler uses stateView,
        // pullListView, loadingProxy and adapter.
        initViews(mView);
        requestTopics(true);

        return mView;
    }

    public void initViews(final View parent) {
        TextView titleBar = (TextView) parent.findViewById(R.id.title_bar_0877);
        titleBar.setVisibility(View.GONE);

        initStateView(parent);
        initPullListView(parent);
    }


    public void initPullListView(View parent) {
        pullListView = (PullToRefreshListView) parent.findViewById(R.id.refresh_list_view_0a7d);
        // BOTH enables pull-down to refresh and pull-up to load more.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                // Resetting page and maxId makes this request start from the first page.
                maxId = "";
                requestTopics(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps the current page and maxId, which the last result advanced.
                requestTopics(false);
            }
        });

        // Registered as the pull event listener; onTaskFinished calls its updateRefreshTime after
        // a page 1 network result.
        loadingProxy = new PullEventProxy<ListView>(pullListView.getLoadingLayoutProxy());
        pullListView.setOnPullEventListener(loadingProxy);

        listView = pullListView.getRefreshableView();
        adapter = new HotTopicAdapter(getActivity(), 0);
        adapter.setData(topics);
        listView.setAdapter(adapter);
    }

    public void initStateView(View parent) {
        stateContainer = (ViewGroup) parent.findViewById(R.id.status_container_051f);
        stateView = new LoadingStateView(getActivity());
        stateView.attachTo(stateContainer, this);
        stateView.setTitle(R.string.favorite_topic_loading);
        stateView.setState(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.error) {
            // A retry is started only while nothing is listed; with topics shown, the error click
            // is ignored.
            if (topics.size() <= 0) {
                stateView.setState(0);
                requestTopics(true);
            }
        }
    }

    public void requestTopics(boolean isRefresh) {
        String url = ApiConstants.maozhuarV3ApiUrl;
        String path = ApiConstants.bbsTopicOwnerListPath;
        UserTopicListRequestModel requestModel = new UserTopicListRequestModel(url, path);
        requestModel.setPage(page);
        requestModel.setCount(pageSize);
        requestModel.setMax_id(maxId);
        requestModel.setUserid(UserManager.getInstance().getCurrentGuid());
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        // The current guid is sent as both userid and guid, with the login's token and deadline.
        requestModel.setType(UserTopicListRequestModel.TYPE_FAVORITE);

        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        // Cache loading and saving are both on; onTaskFinished tells network results from the
        // others by TaskTypeEnum.getNet.
        config.setLoadCache(true);
        config.setDelayed(false);
        config.setSaveCache(true);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(UserTopicModel.class);

        // isRefresh and page go to the dispatcher, with this fragment as the callback.
        RequestDispatcher.dispatchRequest(isRefresh, page, requestModel, config, this, null);
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // Results arriving after the fragment is detached or its activity is gone or finishing are
        // dropped before any view is touched.
        if (isDetached() || getActivity() == null || getActivity().isFinishing())
            return;
        TaskTypeEnum state = taskModel.getReturnInfo().getTaskType();
        boolean isRun = taskModel.isTaskRun();
        try {
            UserTopicModel model = (UserTopicModel) taskModel.getReturnModel();
            if (model != null && model instanceof UserTopicModel) {
                List<HotTopicDetail> list = model.getList();
                if (list != null && list.size() > 0) {
                    // A non-empty first page replaces the list; an empty response leaves existing
                    // topics in place.
                    if (taskModel.getPage() == 1) {
                        topics.clear();
                        if (state == TaskTypeEnum.getNet) {
                            loadingProxy.updateRefreshTime();
                        }
                    }
                    topics.addAll(list);
                    if (list != null && list.size() > 0) {
                        maxId = list.get(list.size() - 1).getAbsId();
                        // Derived from the total count: 25 topics with pageSize 10 gives page 25 /
                        // 10 + 1 = 3.
                        page = topics.size() / pageSize + 1;
                    }
                }
                // State 2 is set for any returned model, even one with an empty list.
                stateView.setState(2);
                refreshAdapter();
            }
        } finally {
            // Always ends the pull animation, even when the cast above throws.
            pullListView.onRefreshComplete();
            // Only when isTaskRun is false: an auto-refresh result posts RefreshRunnable22 to this
            // thread's looper; otherwise, with no topics, a "200" result sets state 3 and any
            // other result sets state 1.
            if (!isRun) {
                if (taskModel.getIsAuToRefresh()) {
                    new Handler().post(new RefreshRunnable22(this));
                } else if (topics.size() <= 0) {
                    if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                        stateView.setState(3);
                    } else {
                        stateView.setState(1);
                    }
                }
            }
        }

    }

    public void refreshAdapter() {
        adapter.setData(topics);
        adapter.notifyDataSetChanged();
    }
}
