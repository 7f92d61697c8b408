package com.sina.engine.base.net.request;

/**
 * The task callback of com.sina.engine.base.net.callback.TaskCallback, under the name some callers
 * use.
 */
public interface RequestCallback extends com.sina.engine.base.net.callback.TaskCallback {
}
