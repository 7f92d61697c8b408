/*
 * Callback that ignores every finished task, for requests sent only for their effect on the
 * server, such as ad statistics.
 */
package com.sina.sina973.bussiness.ad;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;

final class EmptyTaskCallback implements TaskCallback {
    @Override
    public void onTaskFinished(TaskModel taskModel) {
        // 仅做上报, nothing to do
    }
}
