package com.sina.engine.base.net.callback;

import com.sina.engine.base.request.model.TaskModel;

/**
 * Told of a finished task on the main thread. The task manager calls onTaskFinished; the other
 * methods are the same call under the names the callers implement, each passing it on to the
 * next until one is implemented.
 */
public interface TaskCallback {

	default void onTaskFinished(TaskModel taskModel) {
		onTaskResult(taskModel);
	}

	default void onTaskResult(TaskModel taskModel) {
		onResult(taskModel);
	}

	default void onResult(TaskModel taskModel) {
		resultCallBack(taskModel);
	}

	default void resultCallBack(TaskModel taskModel) {
		onRequestFinished(taskModel);
	}

	default void onRequestFinished(TaskModel taskModel) {
		handleTask(taskModel);
	}

	default void handleTask(TaskModel taskModel) {
		onTaskComplete(taskModel);
	}

	default void onTaskComplete(TaskModel taskModel) {
		onComplete(taskModel);
	}

	default void onComplete(TaskModel taskModel) {
		onOrderStatusLoaded(taskModel);
	}

	default void onOrderStatusLoaded(TaskModel taskModel) {
		onGamesLoaded(taskModel);
	}

	default void onGamesLoaded(TaskModel taskModel) {
		onRequestExecuted(taskModel);
	}

	default void onRequestExecuted(TaskModel taskModel) {
	}
}
