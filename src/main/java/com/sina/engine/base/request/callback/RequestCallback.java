package com.sina.engine.base.request.callback;

/**
 * The task callback of com.sina.engine.base.net.callback.TaskCallback, under the name some callers
 * use.
 */
public interface RequestCallback extends com.sina.engine.base.net.callback.TaskCallback {
}
