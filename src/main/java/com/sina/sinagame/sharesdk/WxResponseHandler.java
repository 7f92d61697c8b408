package com.sina.sinagame.sharesdk;

import com.sina.sinagame.share.api.SharePlatform;

/**
 * Waits for WeChat's answer to one request: the platform, the action it was for and the listener
 * to tell. A sign-in answer carries the code the access token is asked with.
 */
public class WxResponseHandler {

	protected final SharePlatform platform;
	protected final int action;
	protected final ShareListener listener;
	protected String code;

	public WxResponseHandler(SharePlatform platform, int action, ShareListener listener) {
		this.platform = platform;
		this.action = action;
		this.listener = listener;
	}

	public String getCode() {
		return code;
	}

	/**
	 * WeChat's answer: errCode 0 is success (with the sign-in code, if any), -2 cancel, other
	 * values failure.
	 */
	public void onResponse(int errCode, String code) {
		if (errCode == 0) {
			this.code = code;
			if (listener != null) {
				listener.onSuccess(platform, action);
			}
		} else if (listener != null) {
			if (errCode == -2) {
				listener.onCancel(platform, action);
			} else {
				listener.onFailure(platform, action);
			}
		}
	}
}
