/*
 * Relays one share to the Weibo client and reports back whether it worked. onCreate reads the
 * serialized model from the launching intent into three flags and builds the AuthInfo from
 * WeiboShareHelper's platform info; initView then assembles the message and sends it. The client's
 * answer arrives as a new intent, which onNewIntent hands to the share handler. The handler calls
 * back one of the three WbShareCallback methods, and each of them ends in finishWithResult.
 */
package com.sina.sina973.sharesdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.sina.sina973.fresco.FrescoManager;
import com.sina.sina973.utils.ImageUtils;

import com.sina.sinagame.activity.BaseFragmentActivity;
import com.sina.sinagame.share.api.SharePlatform;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.File;

public class Sina973ShareToWeiboAdapterActivity extends BaseFragmentActivity implements WbShareCallback {

	private SsoHandler ssoHandler;
	private WbShareHandler shareHandler;
	private AuthInfo authInfo;
	private boolean hasText = false;
	private boolean hasImage = false;
	private boolean hasVideo = false;
	private SinaWeiboShareMediaModel shareModel;

	/**
	 * The flags start false and are only raised here, except hasImage, which MEDIA_WEIBO_WEB
	 * forces false. For example, content plus img with that type gives hasText true, hasImage
	 * false and hasVideo true. NORMAL_WEIBO, any other name and an empty type all set text and
	 * image by null checks alone. A missing intent, extras or model leaves shareModel null, which
	 * initView turns into a failed result.
	 */
	private void parseShareModel() {
		intent = getIntent();
		if (intent != null && intent.getExtras() != null) {
			shareModel = (SinaWeiboShareMediaModel) intent.getExtras().getSerializable("share_model");
			if (shareModel != null) {
				String shareType = shareModel.getShareType();
				if (!TextUtils.isEmpty(shareType)) {
					// Types are compared with ShareType.name(), so the sender must store the enum
					// constant's exact name.
					if (shareType.equals(ShareType.NORMAL_WEIBO.name())) {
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

	/**
	 * Must run before initView, since the parse here is what fills shareModel and the flags that
	 * initView reads.
	 */
	private void initAuthInfo() {
		parseShareModel();
		SharePlatform storage = new WeiboShareHelper(this);
		String appKey = storage.getPlatformInfo().getAppKey();
		String redicect = storage.getPlatformInfo().getRedirectUrl();
		String scope = storage.getPlatformInfo().getScope();

		authInfo = new AuthInfo(this, appKey, redicect, scope);
	}

	/**
	 * Holds the launching intent. onNewIntent's parameter shadows this field, so a result intent
	 * never replaces it.
	 */
	private Intent intent;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes to ssoHandler only when it is set; otherwise only the base class handles
		// it.
		super.onActivityResult(requestCode, resultCode, data);

		// SSO 授权回调
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initAuthInfo();
		initView();
	}

	/**
	 * Posts the share model through the Weibo share handler, with the parts the flags say it has.
	 * The Weibo client's answer comes back through onNewIntent.
	 */
	public void initView() {
		if (shareModel == null) {
			finishWithResult(false);
			return;
		}
		shareHandler = new WbShareHandler(this);
		shareHandler.registerApp();
		WeiboMultiMessage message = new WeiboMultiMessage();
		if (hasText) {
			TextObject textObject = new TextObject();
			textObject.text = shareModel.getContent();
			message.textObject = textObject;
		}
		// A thumbnail is made only when hasImage is set; if the result is null, the message goes
		// out without an image.
		Bitmap thumb = hasImage ? ImageUtils.createThumbnail(
				FrescoManager.getInstance().fetchBitmapByUrl(shareModel.getImg())) : null;
		if (thumb != null) {
			ImageObject imageObject = new ImageObject();
			imageObject.setImageObject(thumb);
			message.imageObject = imageObject;
		}
		// With an empty local path the video part is skipped, so a MEDIA_WEIBO_WEB share then
		// carries text only.
		if (hasVideo && !TextUtils.isEmpty(shareModel.getVideoLocalPath())) {
			VideoSourceObject videoSource = new VideoSourceObject();
			videoSource.videoPath = Uri.fromFile(new File(shareModel.getVideoLocalPath()));
			message.videoSourceObject = videoSource;
		}
		// No result is set here; the activity stays open until a callback arriving through
		// onNewIntent calls finishWithResult.
		shareHandler.shareMessage(message, false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 微博客户端带回分享结果
		if (shareHandler != null) {
			shareHandler.doResultIntent(intent, this);
		}
	}

	@Override
	public void onWbShareSuccess() {
		finishWithResult(true);
	}

	@Override
	public void onWbShareCancel() {
		Toast.makeText(this, "取消分享！", Toast.LENGTH_LONG).show();
		finishWithResult(false);
	}

	@Override
	public void onWbShareFail() {
		Toast.makeText(this, "分享失败！", Toast.LENGTH_LONG).show();
		finishWithResult(false);
	}

	/** Hands the share's end back to the caller as "ok" and closes the screen. */
	private void finishWithResult(boolean ok) {
		Intent data = new Intent();
		data.putExtra("ok", ok);
		// The result code and the "ok" extra always carry the same outcome, so callers may read
		// either.
		setResult(ok ? RESULT_OK : RESULT_CANCELED, data);
		finish();
	}

	/**
	 * parseShareModel matches these constants by name against the model's share type string.
	 */
	public enum ShareType {
		NORMAL_WEIBO, MEDIA_WEIBO_WEB
	}

}
