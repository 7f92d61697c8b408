/*
 * Lists the games in the download queue. They are loaded through DownloadQueueManager.queryModels
 * with this fragment as the callback, so results arrive in onTaskResult. That method fills
 * gameList, updates the state view and posts a ModelCountEvent with the new total. Each non-empty
 * batch then has its order status checked through GameOrderApi, and a PayResultEvent repeats that
 * check for the whole list. The clear-all button removes every listed model from the queue and
 * announces it with a RemoveModelsEvent, which onRefreshList handles by dropping those models from
 * gameList and posting the count again.
 */
package com.sina.sina973.fragment;

import android.view.View;

import core.game.module.app.adapter.GameListAdapter;
import c.f.a.a.order.GameOrderApi;
import core.game.module.bus.event.ModelCountEvent;
import app.event.pay.PayResultEvent;
import core.game.module.bus.event.RemoveModelsEvent;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.bussiness.downloader.DownloadQueueManager;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadingGameListFragment extends BaseGameListFragment {

  View clearAllButton;

  @Override
  protected void initView(View view) {
    super.initView(view);
    clearAllButton = mView.findViewById(R.id.download_manager_bottom);
    UiUtils.setOnSingleClickListener(clearAllButton, view1 -> {
      CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
      builder.setTitle("\u786e\u8ba4\u5220\u9664\u5168\u90e8\u4e0b\u8f7d\u4efb\u52a1\uff1f");
      builder.setPositiveButton("\u786e\u8ba4", (dialog, which) -> {
        // The queue is told first; the event posted afterwards is what updates gameList and the
        // count, through onRefreshList.
        DownloadQueueManager.getInstance().removeModels(gameList);
        dialog.dismiss();
        RemoveModelsEvent event = new RemoveModelsEvent();
        // Posts a copy rather than gameList itself, because onRefreshList calls gameList.removeAll
        // with the event's models, and that list must stay apart from the one being changed.
        List<MaoZhuaGameDetailModel> list = new ArrayList<MaoZhuaGameDetailModel>();
        list.addAll(gameList);
        event.setModels(list);
        EventBus.getDefault().post(event);
      });
      builder.setNegativeButton("\u53d6\u6d88", (dialog, which) -> dialog.dismiss());
      builder.create().show();
    });
  }

  /**
   * 支付成功事件响应
   *
   * @param event
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPaySuccess(PayResultEvent event) {
    // Any PayResultEvent re-checks every listed game; a null or empty list sends no request.
    List<MaoZhuaGameDetailModel> list = gameList;
    if (list != null && !list.isEmpty()) {
      checkOrderStatus(gameList);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshList(RemoveModelsEvent event) {
    if (event == null || adapter == null || gameList == null) {
      return;
    }
    List<MaoZhuaGameDetailModel> list = event.getModels();
    // Only the posted models are dropped; for the clear-all copy that empties the list, so the
    // posted count is 0 and the state view is set to state 3.
    gameList.removeAll(list);
    ModelCountEvent modelCountEvent = new ModelCountEvent();
    modelCountEvent.setCount(gameList.size());
    EventBus.getDefault().post(modelCountEvent);
    adapter.notifyDataSetChanged();
    List<MaoZhuaGameDetailModel> models = gameList;
    if (models == null || models.size() == 0) {
      stateView.setState(3);
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Reloads each time the page becomes visible, unlike loadDataIfEmpty, which loads only when
    // gameList is null or empty.
    if (isVisibleToUser) {
      loadData();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_downloading_game_list;
  }

  @Override
  protected void createAdapter() {
    adapter = new GameListAdapter(getActivity());
  }

  @Override
  protected void loadDataIfEmpty() {
    List<MaoZhuaGameDetailModel> list = gameList;
    if (list == null || list.size() == 0) {
      loadData();
    }
  }

  @Override
  protected void loadData() {
    DownloadQueueManager.getInstance().queryModels(this, true, 300L);
  }

  @Override
  protected void setupList() {
    createAdapter();
    adapter.setData(gameList);
    listView.setAdapter(adapter);
    refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
  }

  @Override
  protected void showEmptyView() {
    stateView.setIconResource(R.drawable.status_pic_noorder);
    stateView.setTitle("\u6682\u65f6\u6ca1\u6709\u4e0b\u8f7d\u4e2d\u7684\u6e38\u620f\n\u53ef\u5728\u8be6\u60c5\u9875\u6216\u5217\u8868\u9875\u4e0b\u8f7d\u6e38\u620f");
  }

  @Override
  public void onTaskResult(TaskModel taskModel) {
    if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    try {
      ModelCountEvent modelCountEvent = new ModelCountEvent();
      if (taskModel.getReturnModel() != null) {
        List<MaoZhuaGameDetailModel> list = (List<MaoZhuaGameDetailModel>) taskModel.getReturnModel();
        if (list != null && list.size() > 0) {
          // Page 1 replaces the list; later pages append to it.
          if (page == 1) {
            gameList.clear();
          }
          gameList.addAll(list);
          stateView.setState(2);
          onDataLoaded();
          // Only the newly received models are sent for an order check, not the whole of gameList.
          checkOrderStatus(list);
          modelCountEvent.setCount(gameList.size());
          EventBus.getDefault().post(modelCountEvent);
        } else {
          // An empty first page means nothing is left, so the shown list is emptied too.
          if (page == 1) {
            gameList.clear();
            adapter.notifyDataSetChanged();
          }
          modelCountEvent.setCount(0);
          EventBus.getDefault().post(modelCountEvent);
        }
      }
    } finally {
      // Runs even if the cast above throws. When no games are left, a result of "200" sets state 3
      // and any other result sets state 1; for example, an empty first page with result "200" ends
      // in state 3.
      refreshLayout.onRefreshComplete();
      List<MaoZhuaGameDetailModel> models = gameList;
      if (models == null || models.size() == 0) {
        if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
          stateView.setState(3);
        } else {
          stateView.setState(1);
        }
      }
    }
  }

  // 获取订单的状态
  private void checkOrderStatus(List<MaoZhuaGameDetailModel> list) {
    if (list != null && list.size() > 0) {
      List<String> absIds = new ArrayList<String>();
      for (int i = 0; i < list.size(); i++) {
        absIds.add(list.get(i).getAbsId());
      }
      // Ids are collected in list order, and OrderStatusCallback2 is given this fragment and the
      // same list.
      GameOrderApi.sendCheckOrder(absIds, new OrderStatusCallback2(this, list), true);
    }
  }
}
