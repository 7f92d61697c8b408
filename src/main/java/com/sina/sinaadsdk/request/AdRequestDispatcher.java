package com.sina.sinaadsdk.request;

import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.net.handler.RequestCallback;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.engine.base.request.model.TaskModel;

/**
 * Stand-in for the ad SDK's request dispatcher: hands the request to the engine's task manager.
 * A refresh goes to the network; otherwise a result kept in memory answers, else the network.
 */
public class AdRequestDispatcher {

	public static void dispatchRequest(boolean isRefresh, int requestMethod, RequestModel requestModel,
			HttpRequestConfig httpConfig, TaskCallback callback, RequestCallback requestCallback) {
		TaskModel task = new TaskModel(httpConfig, requestModel);
		task.setMapKey(AppContextHolder.getInstance().getTaskManager().createMapKey(task));
		task.setIsRefresh(isRefresh);
		task.setPage(requestMethod);
		if (!isRefresh && AppContextHolder.getInstance().getTaskManager().memoryCache.get(task.getMapKey()) != null) {
			task.addTaskOrder(TaskTypeEnum.getMemory);
			task.setNetRequest(false);
		} else {
			task.addTaskOrder(TaskTypeEnum.getNet);
			task.setNetRequest(true);
		}
		AppContextHolder.getInstance().getTaskManager().addTask(task, callback, requestCallback);
	}
}
