package com.sina.sinagame.share.platforms;

import android.app.Activity;
import android.content.Intent;

import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.sharesdk.ShareListener;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.Date;

/**
 * Weibo: signs in through the Weibo SDK's SSO and keeps the signed-in user as an account. A share
 * goes through the app's Weibo helper, which extends this class.
 */
public class SinaWeiboPlatform extends BasePlatform {

	protected SsoHandler ssoHandler;
	protected Oauth2AccessToken accessToken;

	public SinaWeiboPlatform(Activity activity) {
		this(activity, null);
	}

	public SinaWeiboPlatform(Activity activity, ShareListener listener) {
		super(activity, listener);
		setType(PlatformType.SinaWeibo);
	}

	/** Whether the platform can be used now: signed in. */
	public boolean isValid() {
		return isAuthorized();
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public void authorize() {
		ssoHandler = new SsoHandler(getActivity());
		ssoHandler.authorize(new AuthListener(getActivity()));
	}

	@Override
	public void login2() {
		authorize();
	}

	@Override
	public void share2(ShareParams params) {
		if (getListener() != null) {
			getListener().onFailure(this, 1);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/** Shares what the platform was given; the app's Weibo helper does the sharing. */
	public void share() {
	}

	/** Hands an intent of the Weibo app back to the share handler. */
	public void handleIntent(Intent intent) {
	}

	@Override
	public void logout() {
		AccountManager.getInstance().removeAccount(AccountManager.getInstance().getPlatformAccount(getType()));
		if (getListener() != null) {
			getListener().onSuccess(this, 2);
		}
	}

	/**
	 * Keeps the signed-in Weibo user as the current account of this platform.
	 */
	protected void saveUserInfo(String uid, String userName, String photoUrl, String gender, String phone, String city,
			String userUrl, String medalUrl, int attender, Date regDate, Date vipExpiredDate, String vipTitle,
			boolean isMaster) {
		AccountManager.getInstance().addAccount(uid, userName, photoUrl, gender, getType().name(), null,
				accessToken == null ? null : accessToken.getToken(), null, 1, regDate, vipExpiredDate, null, isMaster);
	}

	/**
	 * The end of a Weibo sign-in: told to the platform's listener.
	 */
	public class AuthListener implements WbAuthListener {

		protected final Activity activity;

		public AuthListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(Oauth2AccessToken token) {
			accessToken = token;
			if (getListener() != null) {
				getListener().onSuccess(SinaWeiboPlatform.this, 0);
			}
		}

		@Override
		public void cancel() {
			if (getListener() != null) {
				getListener().onCancel(SinaWeiboPlatform.this, 0);
			}
		}

		@Override
		public void onFailure(WbConnectErrorMessage errorMessage) {
			if (getListener() != null) {
				getListener().onFailure(SinaWeiboPlatform.this, 0);
			}
		}
	}
}
