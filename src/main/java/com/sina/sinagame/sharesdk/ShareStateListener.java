/*
 * Maps the generic ShareListener callbacks onto three abstract ends. Success becomes onComplete,
 * failure and the two-argument onError become onError, and cancel stays onCancel. A null platform
 * passes a null type. The action code and error message are dropped, and onStateChanged does
 * nothing.
 */
package com.sina.sinagame.sharesdk;

import com.sina.sinagame.share.api.SharePlatform;
import com.sina.sinagame.share.platforms.PlatformType;

/**
 * Told how a share ended: complete, error or cancelled.
 */
public abstract class ShareStateListener implements ShareListener {

	public abstract void onComplete(PlatformType type);

	public abstract void onError(PlatformType type);

	public abstract void onCancel(PlatformType type);

	@Override
	public void onSuccess(SharePlatform platform, int action) {
		onComplete(platform == null ? null : platform.getType());
	}

	@Override
	public void onFailure(SharePlatform platform, int action) {
		onError(platform == null ? null : platform.getType());
	}

	@Override
	public void onCancel(SharePlatform platform, int action) {
		onCancel(platform == null ? null : platform.getType());
	}

	@Override
	public void onStateChanged(SharePlatform platform, int action) {
	}

	@Override
	public void onError(PlatformType type, String message) {
		onError(type);
	}
}
