/*
 * Moves a fetched UserTaskStateModel into UserTaskManager's in-memory state. It checks the login
 * state first, then the type of the return model, and then posts SaveStateToMemoryTask to the
 * UsrTaskManager handler.
 */
package com.sina.sina973.bussiness.usrTask;

import android.os.Handler;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.log.Logger2;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.UserTaskStateModel;
import com.sina.sina973.sharesdk.UserManager;

class UserTaskStateMemoryCallback implements TaskCallback {
    final UserTaskManager owner;

    UserTaskStateMemoryCallback(UserTaskManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(TaskModel taskModel) {
        // Login is checked when the result arrives, not when the request was sent. A response that
        // comes after logout is therefore dropped instead of refilling the state that
        // UserRemovedTask cleared.
        boolean isLogin = UserManager.getInstance().isLogin();
        // 判断登录是否有效
        if (!isLogin) {
            // 登录状态无效，直接无视请求结果
            Logger2.debug(owner.TAG,
                    "getUserTaskStateFromNet, login state is invalid");
            return;
        }
        // A null result or a return model of another type is ignored silently, unlike the logout
        // case, which writes a log line.
        if (taskModel == null ||
                taskModel.getReturnModel() == null ||
                !(taskModel.getReturnModel() instanceof UserTaskStateModel)) {
            return;
        }
        UserTaskStateModel stateModel =
                (UserTaskStateModel)taskModel.getReturnModel();
        // The state is written on the UsrTaskManager handler's thread; without a handler the result
        // is discarded.
        Handler handler = UsrTaskManager.getInstance().getHandler();
        if (handler != null) {
            handler.post(new SaveStateToMemoryTask(this, stateModel));
        }
    }
}
