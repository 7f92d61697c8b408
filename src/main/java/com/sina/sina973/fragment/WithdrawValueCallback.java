package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.returnmodel.WithdrawValueReturnModel;

/**
 * Fills the amount grid with the selectable withdraw amounts the server returned and takes the
 * loading notice off it; nothing is checked at first.
 */
class WithdrawValueCallback implements TaskCallback {
    final WithdrawFragment fragment;

    WithdrawValueCallback(WithdrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        if (!fragment.isPageActive() || !(taskModel.getReturnModel() instanceof WithdrawValueReturnModel)) {
            return;
        }
        fragment.withdrawValues = ((WithdrawValueReturnModel) taskModel.getReturnModel()).getList();
        fragment.valueAdapter = fragment.new WithdrawValueAdapter(R.layout.item_withdraw_value, fragment.withdrawValues);
        fragment.valueList.setAdapter(fragment.valueAdapter);
        fragment.loadingView.setState(2);
        fragment.updateSelectedValue();
    }
}
