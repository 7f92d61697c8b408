package com.sina.engine.base.net.task;

/**
 * The task callback of com.sina.engine.base.net.callback.TaskCallback, under the name some callers
 * use.
 */
public interface TaskCallback extends com.sina.engine.base.net.callback.TaskCallback {
}
