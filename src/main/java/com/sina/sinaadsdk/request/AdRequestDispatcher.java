package com.sina.sinaadsdk.request;

import android.os.Handler;
import android.os.Looper;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.net.handler.RequestCallback;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.engine.base.request.model.TaskModel;

/**
 * Stand-in for the ad SDK's request dispatcher: nothing is sent and no ad is ever served. Each
 * request is answered on the main thread as a request that got no answer (no result, no model),
 * the way the engine answers one whose network failed.
 */
public class AdRequestDispatcher {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void dispatchRequest(boolean isRefresh, int requestMethod, RequestModel requestModel,
			HttpRequestConfig httpConfig, final TaskCallback callback, RequestCallback requestCallback) {
		if (callback == null) {
			return;
		}
		final TaskModel task = new TaskModel(httpConfig, requestModel);
		task.setIsRefresh(isRefresh);
		task.setPage(requestMethod);
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				callback.onTaskFinished(task);
			}
		});
	}
}
