/*
 * Lists the current user's forum replies with pull-to-refresh at both ends. onCreateView builds
 * the views and sends the first request at once. resetList, dataSuccess, saveFirstPage and
 * loadCachedList work on the shared replies list, the page cursors and the reply database.
 * onTaskFinished then refreshes the adapter, the spinner and the loading state.
 */
package com.sina.sina973.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.db4o.query.Predicate;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.adapter.ForumReplyAdapter;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.UserForumReplyRequestModel;
import com.sina.sina973.returnmodel.MyForumReplyReturnModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.constant.DBConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the forum replies of the current user, paged by page number plus the absId cursor. The
 * first page is kept in the reply database and shown before the network answers.
 */
public class PagedListFragment2 extends BaseFragment2 implements TaskCallback, View.OnClickListener {
    PullToRefreshListView refreshListView;
    private LoadingStateView loadingStateView;
    private ForumReplyAdapter replyAdapter;
    private List<MyForumReplyReturnModel> replies = new ArrayList<MyForumReplyReturnModel>();
    /**
     * Starts at 1 and goes up by one in dataSuccess; onClick sets it back to 1.
     */
    int currentPage = 1;
    /**
     * The absId of the last reply received, sent as max_id; empty asks for the newest replies.
     */
    String pageCursor = "";
    /**
     * Fixed size of each page requested.
     */
    private int pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (shouldInflateView()) {
            mView = inflater.inflate(R.layout.fragment_user_topic_list, container, false);
            initViews(mView);
            // The first load starts only after initViews, because onTaskFinished uses the adapter,
            // list and state view without null checks.
            loadPage(true);
        }
        return mView;
    }

    private void initViews(View parent) {
        TextView clearRecordBtn = (TextView) parent.findViewById(R.id.txt_right);
        // The shared layout's right-hand button is hidden on this page.
        clearRecordBtn.setVisibility(View.GONE);
        ViewGroup emptyViewContainer = (ViewGroup) parent.findViewById(R.id.emptyViewContainer);
        loadingStateView = new LoadingStateView(getActivity());
        loadingStateView.attachTo(emptyViewContainer, this);
        loadingStateView.setTitle(R.string.no_content);
        // State 0 is shown while the first request is pending.
        loadingStateView.setState(0);

        refreshListView = (PullToRefreshListView) parent.findViewById(R.id.pullRefreshListView);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new RefreshListener2(this));
        ListView listView = refreshListView.getRefreshableView();
        replyAdapter = new ForumReplyAdapter();
        replyAdapter.setContext(getActivity());
        replyAdapter.setData(replies);
        replyAdapter.setShowType(0);
        listView.setAdapter(replyAdapter);
    }

    @Override
    public void onClick(View v) {
        // The retry view of the loading state reloads from the first page.
        if (replies.size() <= 0) {
            loadingStateView.setState(0);
            currentPage = 1;
            pageCursor = "";
            loadPage(true);
        }
    }

    /**
     * isAutoRefresh goes to the dispatcher unchanged. Unlike the game tabs, this config sets no
     * cache flags.
     */
    final void loadPage(boolean isAutoRefresh) {
        UserForumReplyRequestModel requestModel = new UserForumReplyRequestModel(ApiConstants.DOMAIN, ApiConstants.USER_FORUM_REPLY_ACTION);
        requestModel.setPage(currentPage);
        requestModel.setCount(pageSize);
        requestModel.setMax_id(pageCursor);
        // The current guid is sent both as userid and as guid.
        requestModel.setUserid(UserManager.getInstance().getCurrentGuid());
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.list);
        config.setReturnModelClass(MyForumReplyReturnModel.class);
        RequestDispatcher.dispatchRequest(isAutoRefresh, currentPage, requestModel, config, this, new ListLoadCallback(this));
    }

    /**
     * Called for a first page: the old rows go.
     */
    final void resetList() {
        // Only the backing list is cleared; the adapter is refreshed later in onTaskFinished.
        replies.clear();
    }

    /**
     * Appends a page, moves the cursor past it and keeps a first page in the database.
     */
    final void dataSuccess(List list) {
        // The list must hold at least one item, because the cursor is read from its last element.
        if (currentPage == 1) {
            // Page 1 is saved before currentPage moves on, so only a first page reaches the
            // database.
            saveFirstPage(list);
        }
        for (Object item : list) {
            replies.add((MyForumReplyReturnModel) item);
        }
        // Example: a first page of 10 replies leaves the cursor at the 10th reply's absId and
        // currentPage at 2.
        pageCursor = ((MyForumReplyReturnModel) list.get(list.size() - 1)).getAbsId();
        currentPage++;
    }

    final List loadCachedList() {
        Db4oDatabase db = new Db4oDatabase(DBConstant.USER_REPLY_LIST.getPath());
        db.open();
        // Returns every stored reply in the order the database gives.
        List<MyForumReplyReturnModel> list = db.query(MyForumReplyReturnModel.class);
        db.close();
        return list;
    }

    private void saveFirstPage(List list) {
        Db4oDatabase db = new Db4oDatabase(DBConstant.USER_REPLY_LIST.getPath());
        db.open();
        // Every stored reply is deleted first, so the file holds only the latest first page.
        db.delete(new Predicate<MyForumReplyReturnModel>() {
            @Override
            public boolean match(MyForumReplyReturnModel candidate) {
                return true;
            }
        });
        for (Object item : list) {
            db.save((MyForumReplyReturnModel) item, null);
        }
        db.close();
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The same list object is set again each time, so the adapter sees changes made by
        // resetList and dataSuccess.
        replyAdapter.setData(replies);
        replyAdapter.notifyDataSetChanged();
        refreshListView.onRefreshComplete();
        if (replies.size() > 0) {
            // State 2 is set whenever at least one reply is held, whatever the task's result.
            loadingStateView.setState(2);
        }
        if (!taskModel.isTaskRun()) {
            if (taskModel.getIsAuToRefresh()) {
                // A page that came from the cache is followed by a pull from the network.
                new Handler().post(new SetRefreshingRunnable(this));
            } else if (replies.size() <= 0) {
                // With nothing loaded, a "200" result shows the empty state and any other the error.
                loadingStateView.setState(String.valueOf(200).equalsIgnoreCase(taskModel.getResult()) ? 3 : 1);
            }
        }
    }
}
