/*
 * Shows a vertical list of recommendation cards gathered from paged recommend-list responses.
 * onViewCreated wires the loading view, the refresh layout and the adapter, then sends the first
 * loadData request. Each result in onTaskFinished replaces or extends cards, moves the page and
 * maxId cursor and chooses the loading view's state. The view fields come from the ButterKnife
 * binding made in onCreateView, so they are null before it and after onDestroyView unbinds them.
 */
package com.sina.sina973.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.adapter.RecommendOnBoardAdapter;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.RecommendListRequestModel;
import com.sina.sina973.returnmodel.AnliModel;
import com.sina.sina973.returnmodel.RecommendListModel;
import com.sina.sina973.returnmodel.RecommendModel;
import com.sina.sina973.sharesdk.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole recommendation wall ("安利墙"): the cards of every "anli_block" row of the home
 * recommend list, page by page. Pull down restarts from page 1, pull up loads the next page.
 */
public class OnBoardFragment extends BaseFragment2 implements TaskCallback {
    /**
     * Filled by the ButterKnife binding from onCreateView and set back to null when it unbinds.
     */
    FrameLayout frame_loading;
    SmartRefreshLayout smart_refresh;
    RecyclerView recycler_view;
    TextView title_content;
    ViewGroup title_left_layout;
    Unbinder unbinder;

    /**
     * Paging of the recommend list: page starts at 1 and maxId empty; after a page the cursor is
     * the last row's id.
     */
    long page = 1L;
    String maxId = "";
    private int pageSize = ApiConstants.pageSize;
    private List<AnliModel> cards = new ArrayList<AnliModel>();
    private RecommendOnBoardAdapter adapter;
    private LoadingStateView loadingView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A view kept from an earlier inflate is returned as is, without inflating or binding
        // again.
        if (!shouldInflateView()) return mView;
        mView = inflater.inflate(R.layout.group_buy_spell_list_fragment, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title_content.setText("安利墙");
        loadingView = new LoadingStateView(getActivity());
        // The loading view's retry action starts over from the first page with an empty cursor
        // before loading again.
        loadingView.attachTo(frame_loading, v -> {
            loadingView.setState(0);
            page = 1L;
            maxId = "";
            loadData();
        });
        smart_refresh.setOnRefreshLoadMoreListener(new OnBoardRefreshListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(layoutManager);
        // The adapter is handed the cards field, which the load callback changes in place.
        adapter = new RecommendOnBoardAdapter(R.layout.recommend_onboard_layout, cards);
        adapter.setActivity(getActivity());
        recycler_view.setAdapter(adapter);
        loadingView.setState(0);
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * The title bar's back area: closes the page with the same exit as Back.
     */
    public void onClick() {
        // Finishing the whole activity closes the page, then the fade and slide-right animations
        // play.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.sina973_fade_out, R.anim.sina973_slide_out_right);
    }

    /**
     * Asks for the recommend list at the current page and cursor.
     */
    @Override
    protected void loadData() {
        RecommendListRequestModel model = new RecommendListRequestModel(ApiConstants.maozhuarV3ApiUrl,
                ApiConstants.homeRecommendListPath);
        model.setCount(pageSize);
        model.setPage((int) page);
        model.setMax_id(maxId);
        model.setGuid(UserManager.getInstance().getCurrentGuid());
        model.setGtoken(UserManager.getInstance().getCurrentGtoken());
        model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setCacheEnabled(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(RecommendModel.class);
        // The result comes back to this fragment's onTaskFinished; no separate request callback is
        // passed.
        RequestDispatcher.dispatchRequest(true, (int) page, model, config, this, null);
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // Late results are dropped once the fragment is detached, its activity is gone or
        // finishing, or the bindings are cleared so smart_refresh is null.
        if (isDetached() || getActivity() == null || getActivity().isFinishing() || smart_refresh == null) {
            return;
        }
        // Both pull indicators are stopped on every handled result, whichever pull started the
        // load and whether or not rows came back.
        smart_refresh.finishRefresh();
        smart_refresh.finishLoadMore();
        // A return model of any other type, or none, is handled like an empty page.
        List<RecommendListModel> rows = taskModel.getReturnModel() instanceof RecommendModel
                ? ((RecommendModel) taskModel.getReturnModel()).getDataList() : null;
        // An empty or missing page leaves cards, page and maxId unchanged, so the next load asks
        // for the same page again.
        if (rows != null && rows.size() > 0) {
            // Page 1 replaces the cards; later pages append.
            if (taskModel.getPage() == 1) {
                cards.clear();
            }
            for (RecommendListModel row : rows) {
                // Null rows and rows of other types add no cards, yet still count for the cursor
                // below.
                if (row != null && "anli_block".equals(row.getType()) && row.getAnli_block_list() != null) {
                    cards.addAll(row.getAnli_block_list());
                }
            }
            // The cursor comes from the last row of any type, so after page 1 the next request
            // asks for page 2 with that row's abs id even if no cards were added.
            maxId = rows.get(rows.size() - 1).getAbsId();
            page++;
            adapter.notifyDataSetChanged();
        }
        // The state rests on all cards loaded so far: any card gives state 2; with none, a result
        // equal to the string 200 gives 3 and anything else gives 1.
        if (cards.size() > 0) {
            loadingView.setState(2);
        } else {
            loadingView.setState(String.valueOf(200).equalsIgnoreCase(taskModel.getResult()) ? 3 : 1);
        }
    }
}
