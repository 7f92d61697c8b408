package com.sina.sinaadsdk.process;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.handler.RequestCallback;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.sinaadsdk.request.AdRequestDispatcher;

/**
 * Stand-in for the ad SDK's request process: sends the request with the builder's options.
 */
public class ReuqestDataProcess {

	public static void requestData(boolean isRefresh, int page, RequestModel requestModel, RequestBuilder builder,
			TaskCallback callback, RequestCallback requestCallback) {
		AdRequestDispatcher.dispatchRequest(isRefresh, page, requestModel, builder.build(), callback,
				requestCallback);
	}
}
