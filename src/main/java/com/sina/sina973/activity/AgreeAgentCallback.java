package com.sina.sina973.activity;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Result of the agree request sent from the promotion agreement screen. Result "200" records the
 * agreement and turns the button to "agreed"; any other result only tells the user it failed.
 * The loading dialog is dismissed either way.
 */
class AgreeAgentCallback implements TaskCallback {

    final WebExtensionProtocolActivity activity;

    AgreeAgentCallback(WebExtensionProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismissLoading();
        }
        if (activity.isFinishing()) {
            return;
        }
        if (taskModel != null && String.valueOf(200).equals(taskModel.getResult())) {
            UserManager.getInstance().setAgreePomot(true);
            activity.isAgreed = true;
            activity.updatePromotButton();
        } else {
            if (activity.toastHelper == null) {
                activity.toastHelper = new ToastHelper(activity);
            }
            activity.toastHelper.setText3("操作失败，请稍后再试");
            activity.toastHelper.show();
        }
    }
}
