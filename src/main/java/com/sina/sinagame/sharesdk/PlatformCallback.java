package com.sina.sinagame.sharesdk;

import com.sina.sinagame.share.api.SharePlatform;
import com.sina.sinagame.share.platforms.PlatformType;

/**
 * Told when signing in with a platform (action 0) succeeded or failed. Signing out, or keeping
 * the sign-in, ends in onAuthSuccess too: the sign-in state is as the user asked.
 */
public abstract class PlatformCallback implements ShareListener, LogoutListener {

	public void onAuthSuccess(PlatformType type) {
	}

	public void onAuthFailure(PlatformType type) {
	}

	@Override
	public void onLogout(PlatformType platformType) {
		onAuthSuccess(platformType);
	}

	@Override
	public void onLogoutCancelled(PlatformType platformType) {
		onAuthSuccess(platformType);
	}

	@Override
	public void onSuccess(SharePlatform platform, int action) {
		if (action == 0) {
			onAuthSuccess(platform == null ? null : platform.getType());
		}
	}

	@Override
	public void onFailure(SharePlatform platform, int action) {
		if (action == 0) {
			onAuthFailure(platform == null ? null : platform.getType());
		}
	}

	@Override
	public void onCancel(SharePlatform platform, int action) {
	}

	@Override
	public void onStateChanged(SharePlatform platform, int action) {
	}

	@Override
	public void onError(PlatformType type, String message) {
		onAuthFailure(type);
	}
}
