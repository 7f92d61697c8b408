package com.sina.sina973.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.sina973.R;
import com.sina.sina973.custom.view.LoadingStateView;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.ArrayList;
import java.util.List;

import core.game.module.app.adapter.GameListAdapter;

/**
 * A pull-to-refresh list of games over a loading/error/empty state view. Subclasses load the games
 * (overriding loadData, answering through this TaskCallback) and fill gameList; page, pageSize
 * and maxId are the paging values of their requests.
 */
public class BaseGameListFragment extends BaseFragment2 implements TaskCallback {

    protected List<MaoZhuaGameDetailModel> gameList = new ArrayList<MaoZhuaGameDetailModel>();
    protected GameListAdapter adapter;
    protected ListView listView;
    protected PullToRefreshListView refreshLayout;
    /**
     * States: 0 loading, 1 error, 2 list shown, 3 empty.
     */
    protected LoadingStateView stateView;
    protected int page = 1;
    protected int pageSize = 20;
    protected String maxId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (needCreateView()) {
            mView = getLayoutId() != 0 ? inflater.inflate(getLayoutId(), container, false)
                    : new LinearLayout(getActivity());
            initView(mView);
        }
        return mView;
    }

    /**
     * The layout of the screen; 0 gives a plain vertical container. Views the layout lacks are
     * built here.
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Finds or adds the pull-to-refresh list (R.id.pull_list_view) with the state view over it,
     * sets up the list and loads the first page if nothing is loaded yet.
     */
    protected void initView(View view) {
        View found = view.findViewById(R.id.pull_list_view);
        if (found instanceof PullToRefreshListView) {
            refreshLayout = (PullToRefreshListView) found;
        } else {
            FrameLayout frame = new FrameLayout(getActivity());
            refreshLayout = new PullToRefreshListView(getActivity());
            frame.addView(refreshLayout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (view instanceof LinearLayout) {
                ((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
                ((LinearLayout) view).addView(frame, 0, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            } else {
                ((ViewGroup) view).addView(frame, 0);
            }
        }
        listView = refreshLayout.getRefreshableView();
        stateView = new LoadingStateView(getActivity());
        stateView.attachTo((ViewGroup) refreshLayout.getParent(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error view reloads from the first page.
                stateView.setState(0);
                page = 1;
                maxId = "";
                loadData();
            }
        });
        showEmptyView();
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                maxId = "";
                loadData();
            }
        });
        setupList();
        stateView.setState(0);
        loadDataIfEmpty();
    }

    protected void createAdapter() {
        adapter = new GameListAdapter(getActivity());
    }

    protected void setupList() {
        createAdapter();
        adapter.setData(gameList);
        listView.setAdapter(adapter);
    }

    /**
     * Sets the empty state's picture and text; the base screen keeps the state view's own.
     */
    protected void showEmptyView() {
    }

    protected void loadDataIfEmpty() {
        if (gameList == null || gameList.size() == 0) {
            loadData();
        }
    }

    /**
     * Redraws the list after gameList changed.
     */
    protected void onDataLoaded() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
