/*
 * Handles the server's answer to a hot reply delete request. It hides the loading dialog, then
 * picks one of three toast texts from the result; only a "200" result also changes the adapter's
 * list.
 */
package app.client.core.ui.widget.adapter;

import android.text.TextUtils;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.TopicCommentModel;

/**
 * Result of deleting a hot reply: on "200" the reply leaves the list; otherwise the server's
 * message, or a fixed failure text, is shown.
 */
class DeleteCommentCallback implements TaskCallback {
    final ForumDetailAdapter adapter;
    final LoadingDialog loadingDialog;
    final TopicCommentModel model;
    final ToastHelper toastHelper;

    DeleteCommentCallback(ForumDetailAdapter adapter, LoadingDialog loadingDialog, TopicCommentModel model, ToastHelper toastHelper) {
        this.adapter = adapter;
        this.loadingDialog = loadingDialog;
        this.model = model;
        this.toastHelper = toastHelper;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // Hidden before any check, so the loading dialog goes away on every outcome, a null task
        // included.
        loadingDialog.hideLoading();
        if (taskModel != null && "200".equals(taskModel.getResult())) {
            // Removal is by the model object; if it is not in the list nothing is removed, yet the
            // list is still refreshed.
            if (adapter.items != null) {
                adapter.items.remove(model);
            }
            adapter.notifyDataSetChanged();
            toastHelper.setText3("删除成功");
        } else if (taskModel != null && !TextUtils.isEmpty(taskModel.getMessage())) {
            toastHelper.setText3(taskModel.getMessage());
        } else {
            toastHelper.setText3("删除失败！");
        }
        // Each branch only sets the text, so the toast is shown exactly once here.
        toastHelper.show();
    }
}
