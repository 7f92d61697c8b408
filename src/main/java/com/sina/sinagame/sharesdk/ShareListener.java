package com.sina.sinagame.sharesdk;

import com.sina.sinagame.share.api.SharePlatform;
import com.sina.sinagame.share.platforms.PlatformType;

/**
 * Told how a platform action ended. The action codes: 0 sign-in, 1 share, 2 sign-out,
 * 5 friend list, 6 account update.
 */
public interface ShareListener {

	void onSuccess(SharePlatform platform, int action);

	void onFailure(SharePlatform platform, int action);

	void onCancel(SharePlatform platform, int action);

	void onStateChanged(SharePlatform platform, int action);

	/** The platform cannot be used, e.g. its app is not installed. */
	void onError(PlatformType type, String message);
}
