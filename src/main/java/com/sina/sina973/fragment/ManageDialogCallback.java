package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.ToastHelper;

/**
 * Dismisses the loading dialog when the task ends. On result "200" it also shows the server's
 * message in a toast.
 */
class ManageDialogCallback implements TaskCallback {
    final SearchFragment2 fragment;

    ManageDialogCallback(SearchFragment2 outer) {
        fragment = outer;
    }


    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // When the page is gone the dialog is still dismissed below. A null task while the page is
        // active dismisses the dialog too, without a toast.
        if (!fragment.isDetached() && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.loadingDialog.dismiss();
            if (taskModel != null) {
                if (taskModel.getResult().equalsIgnoreCase(String.valueOf(200))) {
                    ToastHelper toastHelper = new ToastHelper(fragment.getActivity());
                    toastHelper.setText3(taskModel.getMessage());
                    toastHelper.show();

                }
            }
            return;
        }
        fragment.loadingDialog.dismiss();
    }
}
