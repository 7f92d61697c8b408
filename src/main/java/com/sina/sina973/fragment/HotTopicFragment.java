/*
 * Loads hot topics page by page into one list that the adapter draws. onCreateView builds the
 * views and sends the first request. requestTopics sends page, pageSize and maxId through
 * RequestDispatcher, with cache reading and saving turned on. onTaskFinished merges the result,
 * advances page and maxId, and sets the loading state. Pulling down, or a retry tap on an empty
 * list, resets page to 1 and maxId to empty before asking again; pulling up reuses the current
 * values.
 */
package com.sina.sina973.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import common.framework.base.ui.adapter.HotTopicAdapter;
import common.framework.core.ui.list.ListScrollHelper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.core.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.PullEventProxy;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.HotTopicRequestModel;
import com.sina.sina973.returnmodel.HotTopicDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * "热门主题" page of the community tab: the hot topics, paged by page number plus maxId, the absId
 * of the last item loaded. Scrolling shows or hides the tab bar through ScrollStateListener.
 */
public class HotTopicFragment extends BaseFragment2 implements TaskCallback, View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    PullToRefreshListView pullToRefreshListView;
    ListView listView;
    LoadingStateView loadingStateView;
    PullEventProxy<ListView> pullEventListener;
    HotTopicAdapter topicAdapter;
    /**
     * While set, scrolling posts no show or hide bar events.
     */
    boolean ignoreScroll = false;
    int pageSize = 10;
    String maxId = "";
    int page = 1;
    /**
     * The adapter is handed this same list object, so it shows in-place changes once it is
     * notified.
     */
    List<HotTopicDetail> topics = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first request goes out only when a new view is inflated here.
        if (shouldInflateView()) {
            mView = inflater.inflate(R.layout.fragment_user_topic_list, container, false);
            initViews(mView);
            requestTopics(true);
        }
        return mView;
    }

    void initViews(View parent) {
        TextView rightButton = (TextView) parent.findViewById(R.id.txt_right);
        rightButton.setVisibility(View.GONE);
        ViewGroup emptyViewContainer = (ViewGroup) parent.findViewById(R.id.emptyViewContainer);
        loadingStateView = new LoadingStateView(getActivity());
        loadingStateView.attachTo(emptyViewContainer, this);
        loadingStateView.setTitle(R.string.no_content);
        loadingStateView.setState(0);

        pullToRefreshListView = (PullToRefreshListView) parent.findViewById(R.id.pullRefreshListView);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);
        // The proxy wraps the loading layout. onTaskFinished calls markRefreshed on it after a
        // first page comes from the network.
        pullEventListener = new PullEventProxy<>(pullToRefreshListView.getLoadingLayoutProxy());
        pullToRefreshListView.setOnPullEventListener(pullEventListener);

        listView = pullToRefreshListView.getRefreshableView();
        topicAdapter = new HotTopicAdapter(getActivity(), 1);
        topicAdapter.setData(topics);
        listView.setAdapter(topicAdapter);
        new ListScrollHelper(listView, getActivity()).setScrollListener(new ScrollStateListener(this));
    }

    @Override
    public void onClick(View v) {
        // The retry view of the loading state reloads while nothing is shown.
        if (topics.size() <= 0) {
            loadingStateView.setState(0);
            page = 1;
            maxId = "";
            requestTopics(true);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        maxId = "";
        // Unlike the first load and the retry, a pull passes false as isAutoRefresh.
        requestTopics(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestTopics(false);
    }

    void requestTopics(boolean isAutoRefresh) {
        HotTopicRequestModel model = new HotTopicRequestModel(ApiConstants.maozhuarV3ApiUrl,
                ApiConstants.bbsTopicHotPath);
        model.setPage(page);
        model.setCount(pageSize);
        model.setMax_id(maxId);
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setReadCache(true);
        config.setSaveCache(true);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.list);
        config.setReturnModelClass(HotTopicDetail.class);
        // The current page is passed to the dispatcher. onTaskFinished treats a result as a first
        // page when taskModel.getPage() equals 1.
        RequestDispatcher.dispatchRequest(isAutoRefresh, page, model, config, this, null);
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // A result that arrives after the fragment is detached or while its activity is finishing
        // is dropped. This also skips the pull completion and the state update in the finally
        // block.
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        try {
            // A return model that is not a List throws here; the finally block still ends the pull
            // and sets the state.
            List detailList = (List) taskModel.getReturnModel();
            // An empty or null result changes neither page nor maxId, so the next pull up asks for
            // the same page again.
            if (detailList != null && detailList.size() > 0) {
                // Page 1 replaces the list, while later pages append to it.
                if (taskModel.getPage() == 1) {
                    topics.clear();
                    // Only a network result marks the refresh, so a first page read from cache
                    // does not.
                    if (taskModel.getReturnInfo().getTaskType() == TaskTypeEnum.getNet) {
                        pullEventListener.markRefreshed();
                    }
                }
                for (Object item : detailList) {
                    topics.add((HotTopicDetail) item);
                }
                // The whole list is sorted again after appending, and maxId is taken from the last
                // item after sorting. For example, a first page of 10 topics sets maxId to the
                // absId of the tenth sorted topic and page to 2 for the next pull up.
                Collections.sort(topics, new HotTopicComparator(this));
                maxId = topics.get(topics.size() - 1).getAbsId();
                page++;
                topicAdapter.setData(topics);
                topicAdapter.notifyDataSetChanged();
            }
        } finally {
            pullToRefreshListView.onRefreshComplete();
            // The state view is only updated once the task reports it is no longer running. Any
            // topics shown give state 2, an empty list with result "200" gives 3, and anything
            // else gives 1.
            if (!taskModel.isTaskRun()) {
                if (topics.size() > 0) {
                    loadingStateView.setState(2);
                } else if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                    loadingStateView.setState(3);
                } else {
                    loadingStateView.setState(1);
                }
            }
        }
    }
}
