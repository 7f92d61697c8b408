package com.sina.sinagame.sharesdk;

import com.sina.sinagame.share.api.SharePlatform;
import com.sina.sinagame.share.platforms.PlatformType;

/**
 * Told how signing in with a social platform went: the user's profile could not be read, the
 * sign-in was cancelled, or the platform's app is not usable.
 */
public abstract class SocialPlatformListener implements ShareListener {

	public void onUserInfoFailure(PlatformType platform) {
	}

	public void onAuthorizeCanceled(PlatformType platform) {
	}

	public void onClientStateError(PlatformType platform, String errorCode) {
	}

	@Override
	public void onSuccess(SharePlatform platform, int action) {
	}

	@Override
	public void onFailure(SharePlatform platform, int action) {
		onUserInfoFailure(platform == null ? null : platform.getType());
	}

	@Override
	public void onCancel(SharePlatform platform, int action) {
		onAuthorizeCanceled(platform == null ? null : platform.getType());
	}

	@Override
	public void onStateChanged(SharePlatform platform, int action) {
	}

	@Override
	public void onError(PlatformType type, String message) {
		onClientStateError(type, message);
	}
}
