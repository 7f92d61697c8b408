package com.sina.sina973.request.process;

import com.sina.engine.base.request.model.TaskModel;

/**
 * A finished request handed to a Db4oCallbackListener for storing.
 */
public class Db4oTaskResult {

    private final TaskModel model;

    public Db4oTaskResult(TaskModel model) {
        this.model = model;
    }

    public TaskModel getModel() {
        return model;
    }
}
