/*
 * Shows the outcome of a delete request as a toast, preferring the server's message over the
 * default text. A null task model or a result other than "200" counts as failure and leaves the
 * screen open. On success it calls finishWithResult(false, true) on the owning fragment.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.sina973.custom.view.ToastHelper;

class DeleteResultCallback implements TaskCallback {
    final DeleteConfirmListener owner;

    DeleteResultCallback(DeleteConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTaskFinished(TaskModel m) {
        // Failure when no task model arrives or its result is not "200".
        if (m == null || !m.getResult().equals("200")) {
            if (m != null && !TextUtils.isEmpty(m.getMessage())) {
                ToastHelper toast = new ToastHelper(owner.fragment.getContext());
                toast.setText3(m.getMessage());
                toast.show();
            } else {
                ToastHelper toast = new ToastHelper(owner.fragment.getContext());
                toast.setText3("删除失败！");
                toast.show();
            }

        } else {
            if (!TextUtils.isEmpty(m.getMessage())) {
                ToastHelper toast = new ToastHelper(owner.fragment.getContext());
                toast.setText3(m.getMessage());
                toast.show();
            } else {
                ToastHelper toast = new ToastHelper(owner.fragment.getContext());
                toast.setText3("删除成功！");
                toast.show();
            }

            // Only a successful delete closes the screen, reporting the deletion.
            owner.fragment.finishWithResult(false, true);
        }
    }
}
