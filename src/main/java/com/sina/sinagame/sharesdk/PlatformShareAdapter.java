/*
 * Reduces each platform callback to its PlatformType and one of three overridable hooks, all empty
 * by default. The action code is ignored, so a sign-in and a share end the same way, and a null
 * platform yields a null type.
 */
package com.sina.sinagame.sharesdk;

import com.sina.sinagame.share.api.SharePlatform;
import com.sina.sinagame.share.platforms.PlatformType;

/**
 * Told how a platform action ended: success, failure or cancel.
 */
public abstract class PlatformShareAdapter implements ShareListener {

	public void onPlatformSuccess(PlatformType type) {
	}

	public void onPlatformFailure(PlatformType type) {
	}

	public void onPlatformCancel(PlatformType type) {
	}

	@Override
	public void onSuccess(SharePlatform platform, int action) {
		onPlatformSuccess(platform == null ? null : platform.getType());
	}

	@Override
	public void onFailure(SharePlatform platform, int action) {
		onPlatformFailure(platform == null ? null : platform.getType());
	}

	@Override
	public void onCancel(SharePlatform platform, int action) {
		onPlatformCancel(platform == null ? null : platform.getType());
	}

	@Override
	public void onStateChanged(SharePlatform platform, int action) {
	}

	/**
	 * An error counts as a failure, while state changes are dropped.
	 */
	@Override
	public void onError(PlatformType type, String message) {
		onPlatformFailure(type);
	}
}
