package com.sina.sinagame.sharesdk;

import android.app.Activity;
import android.content.Intent;

import com.sina.sinagame.share.api.SharePlatform;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.usercredit.AccountManager;

/**
 * Signing in and out with a platform (Weibo unless named). Signed in means an account of the
 * platform is kept; the platforms' sign-in stand-ins never give one, so nobody is signed in here.
 */
public class AuthorizeManager {

	private static final AuthorizeManager instance = new AuthorizeManager();

	public static AuthorizeManager getInstance() {
		return instance;
	}

	/** The platform whose sign-in page is open; it gets that page's result. */
	protected SharePlatform oauthPlatform;

	public void setOauthPlatform(SharePlatform platform) {
		this.oauthPlatform = platform;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (oauthPlatform != null) {
			oauthPlatform.onActivityResult(requestCode, resultCode, data);
		}
	}

	public boolean isAuthorized() {
		return isAuthorized(PlatformType.SinaWeibo);
	}

	public boolean isAuthorized(PlatformType type) {
		String account = AccountManager.getInstance().getPlatformAccount(type);
		return account != null && account.length() > 0;
	}

	public AuthorizeAdapter getAuthorizeAdapter(ShareListener listener) {
		return new AuthorizeAdapter(listener);
	}

	public AuthorizeAdapter getAuthorizeAdapter(AuthorizeListener listener) {
		return new AuthorizeAdapter(listener);
	}

	public void doAuthorize(Activity activity) {
		doAuthorize(activity, (ShareListener) null);
	}

	/** Opens the Weibo sign-in; the listener hears how it ended (action 0). */
	public void doAuthorize(Activity activity, ShareListener listener) {
		doLogin(activity, PlatformType.SinaWeibo, listener);
	}

	public void doLogin(Activity activity, PlatformType type, ShareListener listener) {
		SharePlatform platform = PlatformManager.getInstance().getPlatform(activity, type, listener);
		if (platform != null) {
			setOauthPlatform(platform);
			platform.authorize();
		}
	}

	/** Runs r when signed in with Weibo, else opens the sign-in first. */
	public void doInAuthorized(Activity activity, Runnable r) {
		if (isAuthorized()) {
			if (r != null) {
				r.run();
			}
		} else {
			doAuthorize(activity);
		}
	}

	/** Tells the listener of success at once when signed in with Weibo, else opens the sign-in. */
	public void doInAuthorized(Activity activity, ShareListener listener) {
		if (isAuthorized()) {
			if (listener != null) {
				listener.onSuccess(PlatformManager.getInstance().getPlatform(activity, PlatformType.SinaWeibo,
						listener), 0);
			}
		} else {
			doAuthorize(activity, listener);
		}
	}

	/** Signs out of the platform and drops its account. */
	public void unauthorize(Activity activity, PlatformType type, AuthorizeAdapter adapter) {
		SharePlatform platform = PlatformManager.getInstance().getPlatform(activity, type, adapter);
		if (platform != null) {
			platform.logout();
		}
		AccountManager.getInstance().removeAccount(AccountManager.getInstance().getPlatformAccount(type));
		if (adapter != null) {
			adapter.onLoggedOut(type);
		}
	}
}
