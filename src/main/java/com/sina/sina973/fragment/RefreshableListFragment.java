/*
 * Shows the user's withdraw records in a pull-to-refresh list that pages with both a page number
 * and a maxId. onCreate reads the stored first page so rows can show before any request, and
 * onCreateView builds the list and posts a refresh. loadData asks for the page the fields point
 * at, and onTaskFinished merges the reply, stores it and moves page and maxId on. loadData never
 * rewinds, so resetPage must come before loadData(true) to start over from the first page.
 */
package com.sina.sina973.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.request.process.WithdrawRecordManager;
import com.sina.sina973.requestmodel.PromotionListRequestModel;
import com.sina.sina973.returnmodel.WithDrawRecordItemModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's withdraw records, page by page. The stored first page shows at once; the list then
 * refreshes itself from the network. Every page that arrives is stored.
 */
public class RefreshableListFragment extends BaseFragment2 implements TaskCallback, View.OnClickListener {
    /**
     * Null until onCreateView; onTaskFinished drops any result that arrives while it is null.
     */
    PullToRefreshListView refreshLayout;
    /**
     * Next page to ask for; starts at 1 and goes up by one after each non-empty reply.
     */
    private int page = 1;
    /**
     * absId of the last record received, sent as max_id with the next page; "" for the first page.
     */
    private String maxId = "";
    private List<WithDrawRecordItemModel> records = new ArrayList<WithDrawRecordItemModel>();
    private RecordAdapter adapter;
    private LoadingStateView loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored records show at once; a null from the store leaves the list empty.
        List<WithDrawRecordItemModel> stored = WithdrawRecordManager.getInstance().loadRecords(1);
        if (stored != null) {
            records.addAll(stored);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (shouldCreateView()) {
            // The wallet's title bar (back closes the page) above the list.
            mView = inflater.inflate(R.layout.fragment_withdraw_record_list, container, false);
            mView.findViewById(R.id.ibFirstIcon).setOnClickListener(this);
            FrameLayout root = (FrameLayout) mView.findViewById(R.id.withdraw_record_content);
            refreshLayout = new PullToRefreshListView(getActivity());
            // Mode BOTH lets the user pull down and pull up, and both reach PullToRefreshListener.
            refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
            refreshLayout.setOnRefreshListener(new PullToRefreshListener(this));
            ListView listView = refreshLayout.getRefreshableView();
            adapter = new RecordAdapter();
            listView.setAdapter(adapter);
            root.addView(refreshLayout);
            loadingView = new LoadingStateView(getActivity());
            loadingView.attachTo(root, this);
            // With stored rows the state view starts at 2, otherwise at 0 until a reply arrives.
            loadingView.setState(records.size() > 0 ? 2 : 0);
            // Starts the pull-down refresh once the list is laid out.
            refreshLayout.post(new RefreshRunnable9(this));
        }
        return mView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibFirstIcon) {
            getActivity().finish();
            return;
        }
        // The state view retries from the first page while nothing is shown.
        if (records.size() <= 0) {
            loadingView.setState(0);
            // Rewinding first makes the retry ask for page 1 with an empty max_id.
            resetPage();
            loadData(true);
        }
    }

    /**
     * Back closes the page. The result is only advisory: the activity handles the key as well.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().finish();
            return true;
        }
        return false;
    }

    final void resetPage() {
        page = 1;
        maxId = "";
    }

    /**
     * Asks for the next page of records; refresh is passed on to the dispatcher.
     */
    final void loadData(boolean refresh) {
        PromotionListRequestModel requestModel = new PromotionListRequestModel(ApiConstants.baseUrl, ApiConstants.withdrawListPath);
        requestModel.setCount(ApiConstants.pageSize);
        // The request carries both page and max_id, and the dispatcher gets refresh and the same
        // page number.
        requestModel.setMax_id(maxId);
        requestModel.setPage(page);
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        // No dispatcher cache here; stored rows come from WithdrawRecordManager instead.
        config.setCacheEnabled(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.list);
        config.setReturnModelClass(WithDrawRecordItemModel.class);
        RequestDispatcher.dispatchRequest(refresh, page, requestModel, config, this, null);
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        if (isDetached() || getActivity() == null || getActivity().isFinishing() || refreshLayout == null) {
            return;
        }
        try {
            // Anything that is not a List, including a null model, is handled as an empty reply.
            List<WithDrawRecordItemModel> list = taskModel.getReturnModel() instanceof List
                    ? (List<WithDrawRecordItemModel>) taskModel.getReturnModel() : null;
            if (list != null && list.size() > 0) {
                // Page 1 replaces the list; later pages append and move the paging on.
                if (taskModel.getPage() == 1) {
                    // Clearing on page 1 also drops the stored rows loaded in onCreate, so they
                    // are not shown twice.
                    records.clear();
                }
                records.addAll(list);
                // Only the page that just arrived is handed to the store, not the whole list.
                WithdrawRecordManager.getInstance().saveRecords(list);
                adapter.notifyDataSetChanged();
                // Example: a page whose last record has absId "a9" sets maxId to "a9" and moves
                // page from 1 to 2 for the next pull-up.
                maxId = list.get(list.size() - 1).getAbsId();
                page++;
            } else if (page != 1) {
                // Reached only when a reply is empty and page is past 1; page and maxId stay as
                // they were, so the next pull-up asks for the same page again.
                ToastHelper toastHelper = new ToastHelper(getActivity());
                toastHelper.setText3("没有更多数据了");
                toastHelper.show();
            }
        } finally {
            // Being in finally, this ends the refreshing state and sets the state view even if
            // handling the reply throws.
            refreshLayout.onRefreshComplete();
            if (records.size() > 0) {
                loadingView.setState(2);
            } else {
                // No rows with a result of "200" gives state 3; any other result gives state 1.
                loadingView.setState(String.valueOf(200).equalsIgnoreCase(taskModel.getResult()) ? 3 : 1);
            }
        }
    }

    class RecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) convertView;
            if (row == null) {
                row = new TextView(getActivity());
                int padding = UiUtils.dp2px(getActivity(), 15.0F);
                row.setPadding(padding, padding, padding, padding);
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            WithDrawRecordItemModel record = records.get(position);
            // Each row shows the amount in 元 and, on the next line, the record's update time.
            row.setText("提现 " + record.getPayValue() + "元\n" + record.getUpdateTime());
            return row;
        }
    }
}
