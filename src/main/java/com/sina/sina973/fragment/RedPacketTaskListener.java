/*
 * Handles the red-packet check result for the main screen. A successful reply with a positive
 * amount shows a dialog with the formatted cash amount and two buttons, one to ignore it and one
 * to view income details. Every other outcome marks the check as done through ClearCacheManager,
 * including a missing or wrong model type and any exception.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.CommonDialog;
import com.sina.sina973.request.process.ClearCacheManager;
import com.sina.sina973.returnmodel.RPreminderReturnModel;
import com.sina.sina973.utils.MoneyUtils;

class RedPacketTaskListener implements TaskCallback {
    final MainFragment outer;

    RedPacketTaskListener(MainFragment mainFragment) {
        outer = mainFragment;
    }

    @Override
    public void onTaskResult(TaskModel model) {
        // A null model throws on the next line, and the catch handles it like any other failure.
        try {
            if (model.getReturnModel() != null && model.getReturnModel() instanceof RPreminderReturnModel) {
                RPreminderReturnModel rPreminderReturnModel = (RPreminderReturnModel) model.getReturnModel();
                if (rPreminderReturnModel.isSuccess() && rPreminderReturnModel.getMoney() > 0) {
                    CommonDialog.Builder builder = new CommonDialog.Builder(outer.getActivity());
                    // The amount is formatted once and reused for both the message text and the
                    // separate amount field.
                    String money = MoneyUtils.formatMoney(rPreminderReturnModel.getMoney());
                    builder.setMessage("恭喜获得" + money + "元现金红包");
                    builder.setTitle("红包来了");
                    builder.setAmount(money + "");
                    builder.setNegativeButton("忽略", new ConfirmDialogListener(this));
                    builder.setPositiveButton("查看明细", new IncomeDetailClickListener(this));
                    builder.create().show();
                } else {
                    // A success with zero money, or a failed reply, ends the check without showing
                    // a dialog.
                    ClearCacheManager.markChecked(true);
                }

            } else {
                ClearCacheManager.markChecked(true);
            }
        } catch (Exception e) {
            ClearCacheManager.markChecked(true);
            e.printStackTrace();
        }
    }
}
