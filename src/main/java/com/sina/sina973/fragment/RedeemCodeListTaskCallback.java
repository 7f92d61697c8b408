/*
 * Applies one page of redeem codes from a finished request to the owning fragment's list. It stops
 * at once when the fragment is detached or its activity is gone or finishing. Otherwise the
 * finally block updates the adapter, the refresh layout, the paging state and the loading state
 * view, unless the task reports isTaskRun(). Page 1 replaces the data and later pages append to
 * it. Each non-empty page advances page and sets maxId to the last code's absId.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.UserRedeemCode;
import com.sina.sina973.returnmodel.UserRedeemCodeList;

import java.util.ArrayList;
import java.util.List;

class RedeemCodeListTaskCallback implements TaskCallback {
    final MyRedeemCodeListFragment owner;

    RedeemCodeListTaskCallback(MyRedeemCodeListFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onResult(TaskModel taskModel) {
        if (owner.isDetached() || owner.getActivity() == null || owner.getActivity().isFinishing()) {
            return;
        }
        List<UserRedeemCode> temp = new ArrayList<UserRedeemCode>();
        // When this flag is true, the return inside try still lets finally run, but finally checks
        // the same flag and does nothing.
        boolean cancelResult = taskModel.isTaskRun();
        try {
            UserRedeemCodeList list = (UserRedeemCodeList) taskModel.getReturnModel();
            if (list != null && list.getList() != null && list.getList().size() > 0) {
                // temp stays an empty list when the result is missing or empty.
                temp = list.getList();
            }
            if (cancelResult) {
                return;
            }
        } catch (Exception e) {
            // A failed cast is only printed; finally still applies temp, which is then empty.
            e.printStackTrace();
        } finally {
            if (!cancelResult) {
                owner.hideShareLayout();
                // An empty adapter always takes setNewData, whatever the page.
                if (owner.adapter.getData().size() > 0) {
                    if (owner.page == 1) {
                        owner.adapter.setNewData(temp);
                    } else {
                        owner.adapter.addData(temp);
                    }
                } else {
                    owner.adapter.setNewData(temp);
                }
                // Page 1 ends the refresh as a success. Later pages call setNoMoreData(true)
                // whatever the count, and show a toast only if nothing came back.
                if (owner.page == 1) {
                    owner.mRefreshLayout.finishRefresh(true);
                } else {
                    owner.mRefreshLayout.setNoMoreData(true);
                    if (temp == null || temp.size() <= 0) {
                        ToastHelper toastHelper = new ToastHelper(
                                owner.getContext());
                        toastHelper.setText3("没有更多数据了");
                        toastHelper.show();
                    }
                }
                // Example: 20 codes on page 1 set page to 2 and maxId to the 20th code's absId; an
                // empty page leaves both unchanged.
                if (temp != null && temp.size() > 0) {
                    owner.page++;
                    owner.maxId = temp.get(temp.size() - 1).getAbsId();
                }

                // With no rows at all, the state is 3 on a result of 200 and 1 otherwise; any rows
                // give state 2.
                if (owner.adapter.getData().size() <= 0) {
                    if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
                        owner.loadingHelper.setState(3);
                    } else {
                        owner.loadingHelper.setState(1);
                    }
                } else {
                    owner.loadingHelper.setState(2);
                }
            }
        }
    }
}
