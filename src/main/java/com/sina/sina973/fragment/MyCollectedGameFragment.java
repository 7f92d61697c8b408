/*
 * Lists the games the signed-in user has reserved, page by page, and asks the order service about
 * the games just loaded. loadData builds a cached GET request from the user's guid, token and
 * deadline plus the shared page, pageSize and maxId. onTaskFinished appends each result page,
 * advances page and starts the order check for that page. A pay result event reruns the order
 * check for the whole list.
 */
package com.sina.sina973.fragment;

import app.event.pay.PayResultEvent;
import core.framework.app.module.adapter.GameAdapter;

import com.sina.engine.base.core.config.HttpRequestConfig;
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
import c.f.a.a.order.GameOrderApi;

public class MyCollectedGameFragment extends BaseGameListFragment {

    /**
     * Sends one order check with the ids of the given games in list order, and sends nothing for a
     * null or empty list; the same list goes to OrderStatusCallback.
     */
    private void loadGameDetails(final List<MaoZhuaGameDetailModel> gameList) {
        if (gameList != null && gameList.size() != 0) {
            List<String> gameIdList = new ArrayList<>();
            for (MaoZhuaGameDetailModel list : gameList) {
                gameIdList.add(list.getAbsId());
            }
            GameOrderApi.sendCheckOrder(gameIdList, new OrderStatusCallback(this, gameList), true);
        }
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // Results that arrive after the page is gone are dropped before any view is touched.
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        try {
            if (taskModel.getReturnModel() != null) {
                List<MaoZhuaGameDetailModel> pageList = ((GameRelatedModel) taskModel.getReturnModel()).getList();
                if (pageList != null && pageList.size() > 0) {
                    // Page 1 means a fresh load, so the old list is replaced rather than extended.
                    if (page == 1) {
                        gameList.clear();
                    }
                    gameList.addAll(pageList);
                    // Every entry in the whole list is marked ordered, not only the new page.
                    for (int i = 0; i < gameList.size(); i++) {
                        gameList.get(i).setOrdered(true);
                    }
                    // page advances only on a non-empty page: after pages 1 and 2 load it is 3,
                    // and an empty result keeps it, so the same page is requested again.
                    page++;
                    stateView.setState(2);
                    onDataLoaded();
                    loadGameDetails(pageList);
                }
            }


        } finally {
            // The finally block ends the refresh spinner even when reading the result throws.
            refreshLayout.onRefreshComplete();
            if (gameList == null || gameList.size() == 0) {
                // With nothing to show, state 3 is set when the result code is 200 and state 1 for
                // any other code.
                if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                    stateView.setState(3);
                } else {
                    stateView.setState(1);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PayResultEvent result) {
        if (gameList != null  && !gameList.isEmpty()) {
            loadGameDetails(gameList);
        }
    }

    @Override
    protected void loadDataIfEmpty() {
        if (gameList == null || gameList.size() == 0)
            loadData();
    }

    @Override
    protected void loadData() {
        MyCollectedGameRequestModel requestModel = new MyCollectedGameRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.userReservedGameListPath);
        requestModel.setCount(pageSize);
        requestModel.setPage(page);
        requestModel.setMax_id(maxId);
        requestModel.setGuid(UserManager.getInstance().getCurrentGuid());
        requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
        requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());

        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        // The request is cacheable and is not retried.
        config.setCacheable(true);
        config.setRetryEnabled(false);
        config.setReturnDataType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(GameRelatedModel.class);
        RequestDispatcher.dispatchRequest(true, page, requestModel, config, this, null);
    }

    @Override
    protected void setupList() {
        adapter = new GameAdapter(getActivity());
        adapter.setCollectMode(true);
        adapter.setData(gameList);
        listView.setAdapter(adapter);
    }
}
