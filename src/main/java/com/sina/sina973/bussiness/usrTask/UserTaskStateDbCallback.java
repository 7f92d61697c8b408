/*
 * Takes a successful task-state request and hands its UserTaskStateModel to SaveStateToDbTask,
 * which stores it on the UsrTaskManager handler's thread. It returns early, storing nothing, when
 * the task, its return model or that model's type does not fit.
 */
package com.sina.sina973.bussiness.usrTask;

import android.os.Handler;

import com.sina.engine.base.callback.request.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.requestmodel.RequestTaskStateModel;
import com.sina.sina973.returnmodel.UserTaskStateModel;
import com.sina.sina973.sharesdk.UserManager;

class UserTaskStateDbCallback extends RequestCallback {
    final UserTaskManager owner;
    UserTaskStateDbCallback(UserTaskManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(TaskModel taskModel) {
        if (taskModel == null ||
                taskModel.getReturnModel() == null ||
                !(taskModel.getReturnModel() instanceof UserTaskStateModel)) {
            return;
        }
        RequestTaskStateModel requestModel =
                (RequestTaskStateModel) taskModel.getRequestModel();
        // The request's own guid is preferred, which keeps a late response tied to the user who
        // made the request even if the current user has changed. The current guid is used only
        // when there is no request model.
        String guid = requestModel != null ? requestModel.getGuid() :
                UserManager.getInstance().getCurrentGuid();

        UserTaskStateModel userTaskStateModel =
                (UserTaskStateModel)taskModel.getReturnModel();

        // 切换到Task线程
        Handler handler = UsrTaskManager.getInstance().getHandler();
        if (handler != null) {
            // The database write runs on the UsrTaskManager handler's thread; without a handler the
            // response is dropped. Failures are ignored.
            handler.post(new SaveStateToDbTask(this, userTaskStateModel, guid));
        }
    }

    @Override
    public void onFailure(TaskModel taskModel) {

    }
}
