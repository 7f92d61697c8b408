/*
 * Forwards each platform callback to whichever of two listeners the constructor picked, while the
 * other stays null. A ShareListener gets every call unchanged. An AuthorizeListener gets only
 * outcomes: a success with a nonzero action becomes onShareComplete, a failure with action 0
 * becomes onAuthorizeFailed, and any other failure or error becomes onShareFailed, passing the
 * ShareMethod that matches the platform type's name. Cancels and state changes never reach it.
 */
package com.sina.sinagame.sharesdk;

import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.api.SharePlatform;
import com.sina.sinagame.share.platforms.PlatformType;

/**
 * Hands a platform's outcome on to the caller's listener: a ShareListener as it is, or an
 * AuthorizeListener as a completed or failed share (a failed sign-in is told as such).
 */
public class AuthorizeAdapter implements ShareListener {

	protected final ShareListener listener;
	protected final AuthorizeListener authorizeListener;

	public AuthorizeAdapter(ShareListener listener) {
		this.listener = listener;
		this.authorizeListener = null;
	}

	public AuthorizeAdapter(AuthorizeListener authorizeListener) {
		this.listener = null;
		this.authorizeListener = authorizeListener;
	}

	/**
	 * Finds the ShareMethod whose name matches the type's name, ignoring case, so PlatformType.QQ
	 * gives ShareMethod.QQ. A null type gives null, and so does a type with no matching constant,
	 * such as TencentWeibo.
	 */
	private static ShareMethod methodOf(PlatformType type) {
		if (type != null) {
			for (ShareMethod method : ShareMethod.values()) {
				if (method.name().equalsIgnoreCase(type.name())) {
					return method;
				}
			}
		}
		return null;
	}

	/**
	 * Action 0 is skipped for an AuthorizeListener, so a bare sign-in success tells it nothing.
	 */
	@Override
	public void onSuccess(SharePlatform platform, int action) {
		if (listener != null) {
			listener.onSuccess(platform, action);
		} else if (authorizeListener != null && action != 0) {
			authorizeListener.onShareComplete(platform);
		}
	}

	@Override
	public void onFailure(SharePlatform platform, int action) {
		if (listener != null) {
			listener.onFailure(platform, action);
		} else if (authorizeListener != null) {
			PlatformType type = platform == null ? null : platform.getType();
			String name = type == null ? null : type.name();
			if (action == 0) {
				authorizeListener.onAuthorizeFailed(methodOf(type), name, null);
			} else {
				authorizeListener.onShareFailed(methodOf(type), name, null);
			}
		}
	}

	@Override
	public void onCancel(SharePlatform platform, int action) {
		if (listener != null) {
			listener.onCancel(platform, action);
		}
	}

	@Override
	public void onStateChanged(SharePlatform platform, int action) {
		if (listener != null) {
			listener.onStateChanged(platform, action);
		}
	}

	@Override
	public void onError(PlatformType type, String message) {
		if (listener != null) {
			listener.onError(type, message);
		} else if (authorizeListener != null) {
			authorizeListener.onShareFailed(methodOf(type), type == null ? null : type.name(), message);
		}
	}

	/** The user kept the platform signed in. */
	public void onUnauthorizeCanceled(PlatformType type) {
	}

	/** The user signed out of the platform. */
	public void onLoggedOut(PlatformType type) {
	}
}
