package com.android.overlay.connection;

/**
 * Callback of an HTTP request sent by ConnectionManager, called on the UI thread: onStart before
 * it is sent, onLoading as the body arrives, then onSuccess with the result or onFailure.
 */
public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/**
	 * errorNo is the HTTP status, or 0 when no answer came; strMsg the reason.
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
