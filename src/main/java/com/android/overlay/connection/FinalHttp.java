/*
 * Each get hands the URL, the optional parameters and the callback straight to the shared
 * ConnectionManager, which sends the request.
 */
package com.android.overlay.connection;

import com.android.overlay.manager.ConnectionManager;

/**
 * Sends GET requests through ConnectionManager.
 */
public class FinalHttp {

	public void get(String url, AjaxCallBack<? super String> callBack) {
		ConnectionManager.getInstance().asyncRequest(url, callBack);
	}

	public void get(String url, AjaxParams params, AjaxCallBack<? super String> callBack) {
		ConnectionManager.getInstance().asyncRequest(url, params, callBack);
	}
}
