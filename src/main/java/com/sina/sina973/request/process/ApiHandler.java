package com.sina.sina973.request.process;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;

/**
 * Typed answers of requests.
 */
public class ApiHandler {

    /**
     * Gets the return model of a "200" answer as T, or null with the server's message as error.
     * tag and curtag are the task's key; cached tells an answer not fetched from the network.
     */
    public abstract static class Handler<T> implements TaskCallback {

        public abstract void onResponse(T response, String tag, String error, String curtag, boolean cached);

        @SuppressWarnings("unchecked")
        @Override
        public void onTaskFinished(TaskModel taskModel) {
            if (taskModel == null) {
                onResponse(null, null, null, null, false);
                return;
            }
            boolean success = String.valueOf(200).equals(taskModel.getResult());
            T response = success ? (T) taskModel.getReturnModel() : null;
            String error = success ? null : taskModel.getMessage();
            onResponse(response, taskModel.getMapKey(), error, taskModel.getMapKey(), !taskModel.isNetRequest());
        }
    }
}
