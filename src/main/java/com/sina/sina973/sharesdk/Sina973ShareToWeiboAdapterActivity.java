package com.sina.sina973.sharesdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.sina.sinagame.activity.BaseFragmentActivity;
import com.sina.sinagame.share.api.SharePlatform;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class Sina973ShareToWeiboAdapterActivity extends BaseFragmentActivity {

	private SsoHandler ssoHandler;
	private AuthInfo authInfo;
	private boolean hasText = false;
	private boolean hasImage = false;
	private boolean hasVideo = false;
	private SinaWeiboShareMediaModel shareModel;

	/**
	 * Reads the "share_model" extra and sets the media flags. Flags are only ever set to true
	 * here, never cleared. A null intent, missing extras or a null model leave all three false.
	 */
	private void parseShareModel() {
		intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			shareModel = (SinaWeiboShareMediaModel) intent.getExtras().getSerializable("share_model");
			if (shareModel != null) {
				String shareType = shareModel.getShareType();
				if (!TextUtils.isEmpty(shareType)) {
					if (shareType.equals(ShareType.NORMAL_WEIBO.name())) {
						// Text counts as present when content is non-null, even if it is empty.
						if (shareModel.getContent() != null) {
							hasText = true;
						}
						if (shareModel.getImg() != null) {
							hasImage = true;
						}
					} else if (shareType.equals(ShareType.MEDIA_WEIBO_WEB.name())) {
						if (shareModel.getContent() != null) {
							hasText = true;
						}
						// For MEDIA_WEIBO_WEB the image flag is forced off and video on, whatever
						// getImg returns.
						hasImage = false;
						hasVideo = true;
					} else {
						if (shareModel.getContent() != null) {
							hasText = true;
						}
						if (shareModel.getImg() != null) {
							hasImage = true;
						}
					}
				} else {
					if (shareModel.getContent() != null) {
						hasText = true;
					}
					if (shareModel.getImg() != null) {
						hasImage = true;
					}
				}
			}
		}
	}

	private void initAuthInfo() {
		// The share model is parsed before AuthInfo is built. AuthInfo uses the app key, redirect
		// URL and scope from WeiboShareHelper's auth config.
		parseShareModel();
		SharePlatform storage = new WeiboShareHelper(this);
		String appKey = storage.getPlatformInfo().getAppKey();
		String redicect = storage.getPlatformInfo().getRedirectUrl();
		String scope = storage.getPlatformInfo().getScope();

		authInfo = new AuthInfo(this, appKey, redicect, scope);
	}

	private Intent intent;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// SSO 授权回调
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content view is set, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initAuthInfo();
		initView();
	}

	public void initView() {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	public enum ShareType {
		NORMAL_WEIBO, MEDIA_WEIBO_WEB
	}

}
