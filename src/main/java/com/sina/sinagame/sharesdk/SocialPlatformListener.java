package com.sina.sinagame.sharesdk;

import android.os.Handler;
import android.os.Looper;

import com.sina.sinagame.share.api.SharePlatform;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.usercredit.AccountManager;

/**
 * Told how signing in with a social platform went: authorized (then the platform's user id is
 * handed on), the user's profile could not be read, the sign-in was cancelled, or the platform's
 * app is not usable.
 */
public abstract class SocialPlatformListener implements ShareListener {

	public void onAuthorizeSuccess(PlatformType platform) {
	}

	public void onAuthorizeFailure(PlatformType platform) {
	}

	public void onUserInfoReceived(PlatformType platform, String userId) {
	}

	public void onUserInfoFailure(PlatformType platform) {
	}

	public void onAuthorizeCanceled(PlatformType platform) {
	}

	public void onClientStateError(PlatformType platform, String errorCode) {
	}

	@Override
	public void onSuccess(SharePlatform platform, int action) {
		PlatformType type = platform == null ? null : platform.getType();
		onAuthorizeSuccess(type);
		String userId = AccountManager.getInstance().getPlatformAccount(type);
		if (userId != null && userId.length() > 0) {
			onUserInfoReceived(type, userId);
		} else {
			onUserInfoFailure(type);
		}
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
	public void onStateChanged(final SharePlatform platform, int action) {
		PlatformType type = platform == null ? null : platform.getType();
		if (action == 2) {
			// The old account is dropped: the sign-in itself starts now, on the main thread, as it
			// may show a toast.
			if (platform != null) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						platform.login();
					}
				});
			}
		} else if (action == 6) {
			// The account's profile was read after the sign-in.
			String userId = AccountManager.getInstance().getPlatformAccount(type);
			if (userId != null && userId.length() > 0) {
				onUserInfoReceived(type, userId);
			} else {
				onUserInfoFailure(type);
			}
		}
	}

	@Override
	public void onError(PlatformType type, String message) {
		onClientStateError(type, message);
	}
}
