/*
 * Posts text and images to Tencent Weibo through the Tencent SDK, keeping the access token in the
 * SDK's persistent store instead of AccountManager. Without a token, share2 starts SSO
 * authorization, and AuthCallback saves the granted token and reports code 1. Post results arrive
 * in ShareCallback as code 5, and logout reports code 2, all through the constructor's listener.
 */
package com.sina.sinagame.share.platforms;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.sina.sinagame.share.api.FriendsListener;
import com.sina.sinagame.share.api.SharePlatform;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.sharesdk.ShareListener;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class TencentWeiboPlatform extends BasePlatform {

	public TencentWeiboPlatform(Activity activity, ShareListener listener) {
		super(activity, listener);
		
		// Setting the type here lets getPlatformInfo2 find this platform's app key and secret.
		setType2(PlatformType.TencentWeibo);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	/**
	 * Overrides the base AccountManager check: authorized means the SDK store holds a non-empty
	 * ACCESS_TOKEN, as written by AuthCallback.onAuthPassed.
	 */
	@Override
	public boolean isAuthorized() {
		String accessToken = Util.getSharePersistent(getActivity(), "ACCESS_TOKEN");
		if(accessToken == null || accessToken.length() <= 0) {
			return false;
		}
		return true;
	}

	@Override
	public void authorize() {
		// Does nothing without a live activity to host authorization.
		if(getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		PlatformInfo info = getPlatformInfo2();
		if(info == null) {
			return;
		}

		// The app key is parsed as a number; a null key or one that is not a valid long, such as
		// "abc", leaves appId at 0 instead of aborting.
		long appId = 0;
		try {
			appId = Long.valueOf(info.getAppKey());
		} catch (Exception e) {
			e.printStackTrace();
			appId = 0;
		}
		
		// AuthCallback is registered before auth starts, and each of its outcomes unregisters it
		// again.
		AuthHelper.register(getActivity(), appId, info.getAppSecret(), new AuthCallback(getActivity(), this, getListener()));
		AuthHelper.auth(getActivity(), new String());
	}

	@Override
	public void logout() {
		// Clears the SDK's persisted account values, then reports code 2 to the listener.
		Util.clearSharePersistent(getActivity());	
		if(getListener() != null) {
			getListener().onSuccess(this, 2);
		}	
	}

	@Override
	public void listFriends2(String cursor,
			FriendsListener listener) {
		
	}
	
	@Override
	public void invite2(ShareParams params) {
		
	}

	@Override
	public void share2(ShareParams params) {
		// An unauthorized call only starts authorization and drops this share; AuthCallback never
		// retries it, so the caller must call share2 again after the code-1 success.
		if(!isAuthorized()) {
			authorize();
			return;
		}
		String accessToken = Util.getSharePersistent(getActivity(), "ACCESS_TOKEN");
		AccountModel accountModel = new AccountModel(accessToken);
		WeiboAPI api = new WeiboAPI(accountModel);
		// Image sources are tried in order: the file at imgPath, the in-memory img bitmap, the
		// imgUrl link, and last a text-only post.
		if(!TextUtils.isEmpty(params.imgPath)) {
			try {
				Bitmap bmp = BitmapFactory.decodeFile(params.imgPath);
				// A path that decodes to null, such as a missing or non-image file, becomes an
				// exception, so the catch below posts the text alone.
				if(bmp == null) {
					throw new IllegalStateException();
				}
				api.addPic(getActivity(), params.text, "json", 0, 0, bmp, 0, 0, new ShareCallback(getActivity(), this, getListener()), null, 4);
			} catch (Exception e) {
				api.addWeibo(getActivity(), params.text, "json", 0, 0, 0, 0, new ShareCallback(getActivity(), this, getListener()), null, 4);
			}
		} else {
			if(params.img != null) {
				api.addPic(getActivity(), params.text, "json", 0, 0, params.img, 0, 0, new ShareCallback(getActivity(), this, getListener()), null, 4);
			} else {
				if(!TextUtils.isEmpty(params.imgUrl)) {
					api.addPicUrl(getActivity(), params.text, "json", 0, 0, params.imgUrl, 0, 0, new ShareCallback(getActivity(), this, getListener()), null, 4);
				} else {
					api.addWeibo(getActivity(), params.text, "json", 0, 0, 0, 0, new ShareCallback(getActivity(), this, getListener()), null, 4);
				}
			}
		}
	}

	@Override
	public void onShareParams(ShareParams params) {
	
	}
	
	/**
	 * Being an inner class, it can call the outer getPlatformInfo2 to record the client id.
	 */
	class AuthCallback implements OnAuthListener {
		Activity activity;
		SharePlatform platform;
		ShareListener listener;
		public AuthCallback(Activity activity, SharePlatform platform, ShareListener listener) {
			this.activity = activity;
			this.platform = platform;
			this.listener = listener;
		}

		@Override
		public void onAuthPassed(String name, WeiboToken token) {
			// Stores the granted token under the SDK's keys; ACCESS_TOKEN is the value
			// isAuthorized and share2 read back. AUTHORIZETIME is in seconds, so 1700000000123 ms
			// becomes "1700000000".
			Util.saveSharePersistent(activity, "ACCESS_TOKEN", token.accessToken);
			Util.saveSharePersistent(activity,"EXPIRES_IN", String.valueOf(token.expiresIn));
			Util.saveSharePersistent(activity,"OPEN_ID", token.openID);
			Util.saveSharePersistent(activity,"REFRESH_TOKEN", "");
			Util.saveSharePersistent(activity,"CLIENT_ID", getPlatformInfo2().getAppKey());
			Util.saveSharePersistent(activity,"AUTHORIZETIME",String.valueOf(System.currentTimeMillis()/1000l));
			AuthHelper.unregister(activity);
			if(listener != null) {
				listener.onSuccess(platform, 1);
			}
		}

		@Override
		public void onAuthFail(int result, String err) {
			AuthHelper.unregister(activity);			
			if(listener != null) {
				listener.onFailure(platform , 1);
			}
		}

		/**
		 * When SSO cannot be used, this switches to the SDK's Authorize activity; the listener
		 * gets no callback here.
		 */
		@Override
		public void onWeiBoNotInstalled() {
			AuthHelper.unregister(activity);
			Intent i = new Intent(activity, Authorize.class);
			activity.startActivity(i); 
		}

		@Override
		public void onWeiboVersionMisMatch() {
			AuthHelper.unregister(activity);
			Intent i = new Intent(activity, Authorize.class);
			activity.startActivity(i); 
		}
		
	}
	
	class ShareCallback implements HttpCallback {
		Activity activity;
		SharePlatform platform;
		ShareListener listener;
		public ShareCallback(Activity activity, SharePlatform platform, ShareListener listener) {
			this.activity = activity;
			this.platform = platform;
			this.listener = listener;
		}
		/**
		 * Every reply reports code 5: onSuccess only for a successful, unexpired result, otherwise
		 * onFailure.
		 */
		@Override
		public void onResult(Object object) {
			ModelResult result = (ModelResult) object;
			// an expired token is reported as a failed share
			if (result.isExpires()) {							
				if(listener != null) {
					listener.onFailure(platform, 5);
				}
			} else {
				if (result.isSuccess()) {		
					if(listener != null) {
						listener.onSuccess(platform, 5);
					}						
				} else {				
					if(listener != null) {
						listener.onFailure(platform, 5);
					}			
				}
			}
		}		
	}
	
	
}
