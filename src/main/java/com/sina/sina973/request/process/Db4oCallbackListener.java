package com.sina.sina973.request.process;

import com.sina.engine.base.net.handler.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;

/**
 * Request callback that gets each result when the task manager writes it to the cache, so the
 * caller can keep it in its own database.
 */
public abstract class Db4oCallbackListener extends RequestCallback {

    public abstract void onTaskResult(Db4oTaskResult result);

    @Override
    public void writeCache(TaskModel taskModel) {
        onTaskResult(new Db4oTaskResult(taskModel));
    }
}
