package com.sina.sinagame.sharesdk;

import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.core.SharePlatform;

/**
 * Told how a share that may first need signing in ended.
 */
public interface AuthorizeListener {

	void onShareComplete(SharePlatform platform);

	void onShareFailed(ShareMethod method, String type, String message);

	void onAuthorizeFailed(ShareMethod method, String type, String message);
}
