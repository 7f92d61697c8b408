/*
 * Handles a finished collect-status task by writing to the web browser fragment's pageLoaded flag,
 * which becomes true only when the returned model's state is 1.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.CollectStatusModel;

class CollectStatusCallback2 implements TaskCallback {
    final WebBrowserFragment fragment;

    CollectStatusCallback2(WebBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskFinished(TaskModel task) {
        boolean flag = false;
        // A null task leaves pageLoaded as it was, while a null return model or any other state,
        // such as 0, sets it to false.
        if (task != null) {
            CollectStatusModel returnModel = (CollectStatusModel) task.getReturnModel();
            if (returnModel != null && returnModel.getState() == 1) {
                flag = true;
            } else {
                flag = false;
            }
            fragment.pageLoaded = flag;
        }
    }
}
