package com.sina.sina973.bussiness.usrTask;

import android.os.Handler;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.requestmodel.DoTaskRequestModel;
import com.sina.sina973.returnmodel.DoTaskReturnModel;

/**
 * Result of a task report. A "200" result is applied to the task state on the owner's worker
 * thread (which also shows the reward) and passed to the caller's callback with the amount; any
 * other result goes to onError with the server's message.
 */
class DoTaskCallback implements TaskCallback {
    final UsrTaskManager owner;
    final UsrTaskManager.TaskCallback callback;

    DoTaskCallback(UsrTaskManager owner, UsrTaskManager.TaskCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        final DoTaskRequestModel requestModel = (DoTaskRequestModel) taskModel.getRequestModel();
        String taskKey = requestModel != null ? requestModel.getTask_key() : null;
        if (String.valueOf(200).equals(taskModel.getResult())) {
            final long amount = taskModel.getReturnModel() instanceof DoTaskReturnModel
                    ? ((DoTaskReturnModel) taskModel.getReturnModel()).getAmount() : 0;
            Handler handler = owner.getHandler();
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        owner.handleDoTaskResult(requestModel, amount);
                    }
                });
            }
            if (callback != null) {
                callback.onSuccess(taskKey, amount, taskModel.getMessage());
            }
        } else if (callback != null) {
            callback.onError(taskKey, taskModel.getMessage());
        }
    }
}
