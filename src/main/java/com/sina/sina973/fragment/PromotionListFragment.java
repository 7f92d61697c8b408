/*
 * Asks for the whole promotion list in one request when the fragment is created, then shows it in
 * a ListView under a LoadingStateView. onTaskFinished fills the shared promotions list, which the
 * adapter reads directly, and picks the state view's state from what arrived. Tapping the state
 * view while nothing is shown runs the request again. Results that come back before the view
 * exists, or once the activity is finishing, are dropped.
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

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.PromotionListRequestModel;
import com.sina.sina973.returnmodel.PromotionDetailReturnModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's promotions, each with its title and the day it started; a tap opens its detail.
 */
public class PromotionListFragment extends BaseFragment2 implements TaskCallback, View.OnClickListener {
    /**
     * Shared with PromotionAdapter, which reads it on every call; only a non-empty result replaces
     * it.
     */
    private List<PromotionDetailReturnModel> promotions = new ArrayList<PromotionDetailReturnModel>();
    private PromotionAdapter adapter;
    private LoadingStateView loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts before any view exists; onTaskFinished ignores a result that arrives
        // while loadingView is still null.
        requestPromotions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When shouldCreateView() is false the earlier mView is returned unchanged, with its list
        // and state view.
        if (shouldCreateView()) {
            FrameLayout root = new FrameLayout(getActivity());
            ListView listView = new ListView(getActivity());
            listView.setId(R.id.promotion_list);
            adapter = new PromotionAdapter();
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new EmptyItemClickListener(this));
            root.addView(listView);
            loadingView = new LoadingStateView(getActivity());
            loadingView.attachTo(root, this);
            // Rows already loaded go straight to state 2; otherwise the view starts in state 0
            // until a result arrives.
            loadingView.setState(promotions.size() > 0 ? 2 : 0);
            mView = root;
        }
        return mView;
    }

    @Override
    public void onClick(View v) {
        // The state view retries while nothing is shown.
        if (promotions.size() <= 0) {
            // State 0 is set again before the new request, the same state used before the first
            // load.
            loadingView.setState(0);
            requestPromotions();
        }
    }

    /**
     * Back leaves the page; every other key is left to the activity's caller.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().finish();
            return true;
        }
        return false;
    }

    private void requestPromotions() {
        PromotionListRequestModel requestModel = new PromotionListRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.incomeLogListPath);
        // Count 9999, page 1 and an empty max_id ask for the whole list in one page.
        requestModel.setCount(9999);
        requestModel.setMax_id("");
        requestModel.setPage(1);
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setCacheEnabled(true);
        config.setEncrypted(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.list);
        config.setReturnModelClass(PromotionDetailReturnModel.class);
        // Passes true and page 1 to the dispatcher, with this fragment as the callback that
        // receives onTaskFinished.
        RequestDispatcher.dispatchRequest(true, 1, requestModel, config, this, null);
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        if (isDetached() || getActivity() == null || getActivity().isFinishing() || loadingView == null) {
            return;
        }
        // Anything that is not a List, such as a null return model, counts as no data.
        List<PromotionDetailReturnModel> list = taskModel.getReturnModel() instanceof List
                ? (List<PromotionDetailReturnModel>) taskModel.getReturnModel() : null;
        // An empty or missing result leaves earlier rows in place, so a failed reload does not
        // blank the list.
        if (list != null && list.size() > 0) {
            promotions.clear();
            promotions.addAll(list);
            adapter.notifyDataSetChanged();
        }
        if (promotions.size() > 0) {
            loadingView.setState(2);
        } else {
            // With no rows, a result of "200" gives state 3 and any other result gives state 1.
            loadingView.setState(String.valueOf(200).equalsIgnoreCase(taskModel.getResult()) ? 3 : 1);
        }
    }

    class PromotionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return promotions.size();
        }

        @Override
        public Object getItem(int position) {
            return promotions.get(position);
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
            PromotionDetailReturnModel model = promotions.get(position);
            // A null start time becomes "", so the row reads the title and "推广始于" with nothing
            // after; values of 10 characters or fewer are shown whole.
            String start = model.getPromotStarttime() == null ? "" : model.getPromotStarttime();
            // Only the date part of "yyyy-MM-dd hh:mm:ss" is shown.
            if (start.length() > 10) {
                start = start.substring(0, 10);
            }
            // A null title would print as "null" through string concatenation.
            row.setText(model.getAbstitle() + "\n推广始于" + start);
            return row;
        }
    }
}
