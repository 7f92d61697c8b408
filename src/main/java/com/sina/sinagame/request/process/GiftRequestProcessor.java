package com.sina.sinagame.request.process;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.handler.RequestCallback;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.RequestFailCallback;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.request.process.RequestDispatcher;

/**
 * Sends the older parts' requests through the app's request dispatcher: the builder gives the
 * request options, the callback gets the result. The names are the ones the callers use; a
 * request with a page reads page 1 from the database first, as the dispatcher does.
 */
public class GiftRequestProcessor {

	public static void request(boolean isRefresh, RequestModel requestModel, RequestBuilder builder,
			TaskCallback callback, TaskCallback failCallback) {
		RequestDispatcher.dispatchRequest(isRefresh, requestModel, builder.build(), callback,
				toRequestCallback(failCallback));
	}

	public static void request(boolean isRefresh, int page, RequestModel requestModel, RequestBuilder builder,
			TaskCallback callback, TaskCallback failCallback) {
		RequestDispatcher.dispatchRequest(isRefresh, page, requestModel, builder.build(), callback,
				toRequestCallback(failCallback));
	}

	public static void send(boolean isRefresh, RequestModel requestModel, RequestBuilder builder,
			TaskCallback callback, TaskCallback failCallback) {
		request(isRefresh, requestModel, builder, callback, failCallback);
	}

	public static void sendRequest(boolean isRefresh, RequestModel requestModel, RequestBuilder builder,
			TaskCallback callback, TaskCallback failCallback) {
		request(isRefresh, requestModel, builder, callback, failCallback);
	}

	public static void sendRequest(boolean isRefresh, int page, RequestModel requestModel, RequestBuilder builder,
			TaskCallback callback, TaskCallback failCallback) {
		request(isRefresh, page, requestModel, builder, callback, failCallback);
	}

	public static void process(boolean isRefresh, RequestModel requestModel, RequestBuilder builder,
			TaskCallback callback, TaskCallback failCallback) {
		request(isRefresh, requestModel, builder, callback, failCallback);
	}

	public static void requestData(boolean isRefresh, int page, RequestModel requestModel, RequestBuilder builder,
			TaskCallback callback, TaskCallback failCallback) {
		request(isRefresh, page, requestModel, builder, callback, failCallback);
	}

	public static void requestGiftList(boolean isRefresh, int page, RequestModel requestModel,
			RequestBuilder builder, TaskCallback callback, TaskCallback failCallback) {
		request(isRefresh, page, requestModel, builder, callback, failCallback);
	}

	/**
	 * A RequestFailCallback hears of a failed request; other callbacks get nothing from the local
	 * side of the request.
	 */
	static RequestCallback toRequestCallback(final TaskCallback failCallback) {
		if (!(failCallback instanceof RequestFailCallback)) {
			return null;
		}
		return new RequestCallback() {
			@Override
			public void onFailure(TaskModel taskModel) {
				((RequestFailCallback) failCallback).onFailure(taskModel);
			}
		};
	}
}
