package com.sina.engine.base.request.callback;

import com.sina.engine.base.request.model.TaskModel;

/**
 * A request callback that is also told when a request fails.
 */
public interface RequestFailCallback extends RequestCallback {

	void onFailure(TaskModel taskModel);
}
