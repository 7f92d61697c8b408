/*
 * Handles the result of one recommendation page request. It rebuilds or extends the presenter's
 * shared dataList, pushes the data to the view and advances paging. When the task has stopped, it
 * chooses between the empty state, the error state and an automatic reload.
 */
package com.sina.sina973.mvpmodel;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.RecommendListModel;
import com.sina.sina973.returnmodel.RecommendModel;
import com.sina.sina973.sharesdk.UserManager;

import java.util.List;

/**
 * 列表加载回调
 */
class LoadTaskCallback implements TaskCallback {
    final RecommendListPresenter presenter;
    final ListView2 view;

    LoadTaskCallback(RecommendListPresenter presenter, ListView2 view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // An inactive view returns before the try block, so neither hideLoading nor the state
        // handling in finally runs.
        if (view == null || !view.isActive()) return;
        boolean isTaskRun = taskModel.isTaskRun();
        boolean isNetRequest = taskModel.isNetRequest();
        try {
            RecommendModel recommendModel = (RecommendModel)taskModel.getReturnModel();
            if (recommendModel != null) {
                int page = taskModel.getPage();
                // Page 1 replaces the whole list and the view gets all of it through showData.
                // Later pages are appended, and appendData receives only the new items.
                boolean first = page == 1;
                if (first) {
                    presenter.dataList.clear();
                }
                Object data = recommendModel.getDataList();
                List<RecommendListModel> dataList = (List<RecommendListModel>) data;
                if (dataList != null && dataList.size() > 0) {
                    //Begin 过滤非list需求型
                    data = presenter.filterByType(dataList);
                    // filterByType removes items in place, so what is added to the list and sent
                    // to the view is already filtered.
                    dataList = (List<RecommendListModel>)data;
                    //End
                    if (UserManager.getInstance().isLogin()) {
                        //查询游戏的预约与购买状态
                        presenter.collectGames(dataList);
                    }
                    presenter.dataList.addAll(dataList);
                    if (first) {
                        view.showData(presenter.dataList, isNetRequest);
                    } else {
                        view.appendData(dataList);
                    }
                }
                // This is reached even for a null or empty page; updatePagingState then leaves
                // page and maxId unchanged.
                presenter.updatePagingState(dataList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            view.hideLoading();
            if (!isTaskRun) {
                // This only applies once the task has stopped running. A task that is not an
                // auto-refresh, with the list still empty, shows the empty state when the result
                // is "200" and the error otherwise. An auto-refresh task instead posts
                // RefreshRunnable to the UI thread.
                if (!(taskModel.getIsAuToRefresh())) {
                    if (presenter.dataList.size() <= 0) {
                        //限制刷新无数据的情况
                        if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                            view.showEmptyState();
                        } else {
                            view.showError();
                        }
                    }
                } else {
                    RunningEnvironment.getInstance().runOnUiThread(new RefreshRunnable(this));
                }
            }
        }
    }
}
