/*
 * Paged list of the user's played games, requested with the user's guid, token and deadline.
 * loadData sends a GET request for the current page. onTaskResult merges the returned page into
 * gameList and advances page, then sends that batch's abs ids for an order-status check. A payment
 * result event runs the check again over every loaded game. The adapter is bound to gameList
 * itself, so it shows whatever that list holds.
 */
package com.sina.sina973.fragment;

import core.framework.app.game.adapter.GameItemAdapter;
import c.f.a.a.order.GameOrderApi;
import app.event.pay.PayResultEvent;

import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.GameRelatedModel;
import com.sina.sina973.requestmodel.MyCollectedGameRequestModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.sharesdk.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectedGameListFragment extends BaseGameListFragment {
    /**
     * Collects the abs ids of the given games, in order, and sends them in one order check; the
     * callback receives the same model list. Null or empty input sends nothing.
     */
    private void queryAbsIds(List<MaoZhuaGameDetailModel> modelList) {
        if (modelList != null && modelList.size() > 0) {
            List<String> absIdList = new ArrayList<>();
            for (int i = 0; i < modelList.size(); i++) {
                absIdList.add(modelList.get(i).getAbsId());
            }
            GameOrderApi.sendCheckOrder(absIdList, new OrderStatusCallback3(this, modelList), true);
        }
    }
    @Override
    public void onTaskResult(TaskModel taskModel) {
        // A result that arrives after the fragment is detached, or after its activity is gone or
        // finishing, is dropped. Page and the list stay as they were.
        if (this.isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        try {
            if (taskModel.getReturnModel() != null) {
                List<MaoZhuaGameDetailModel> list = ((GameRelatedModel) taskModel.getReturnModel()).getList();
                if (list != null && list.size() > 0) {
                    // Page 1 replaces the list and any other page appends. For example, a first
                    // page of 20 games clears the list, adds the 20 games and sets page to 2, so
                    // the next load asks for page 2.
                    if (page == 1) {
                        gameList.clear();
                    }
                    gameList.addAll(list);

                    page++;

                    stateView.setState(2);
                    onDataLoaded();

                    // Only the new batch is checked, not the whole list.
                    queryAbsIds(list);
                }
            }
        } finally {
            // This runs even when the batch is empty or the cast throws, so the refresh indicator
            // is always stopped.
            refreshLayout.onRefreshComplete();
            if (gameList == null || gameList.size() == 0) {
                // With nothing loaded, the state depends on the result code. A result of "200"
                // gives state 3; anything else, including null, gives state 1.
                if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                    stateView.setState(3);
                } else {
                    stateView.setState(1);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PayResultEvent event) {
        if (gameList != null && !gameList.isEmpty()) {
            queryAbsIds(gameList);
        }
    }

    @Override
    protected void loadDataIfEmpty() {
        // Loads only while nothing is loaded yet, so coming back to the fragment does not fetch
        // the data again.
        if (gameList == null || gameList.size() == 0) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        MyCollectedGameRequestModel requestModel = new MyCollectedGameRequestModel(
                ApiConstants.maozhuarV3ApiUrl, ApiConstants.appUserGetPlayGamePath);
        requestModel.setCount(pageSize);
        requestModel.setPage(page);
        requestModel.setMax_id(maxId);
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());

        HttpRequestConfig requestConfig = new HttpRequestConfig();
        requestConfig.setHttpType(HttpTypeEnum.get);
        requestConfig.setUseCache(true);
        requestConfig.setCacheFirst(false);
        requestConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        requestConfig.setReturnModelClass(GameRelatedModel.class);

        // This fragment is passed as the result listener. Page is sent as it stands, because it
        // only advances in onTaskResult.
        RequestDispatcher.dispatchRequest(true, page, requestModel, requestConfig, this, null);
    }

    @Override
    protected void setupList() {
        adapter = new GameItemAdapter(getActivity());
        adapter.setData(gameList);
        listView.setAdapter(adapter);
    }
}
