package com.sina.sinagame.share.platforms;

import android.app.Activity;

import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.sharesdk.ShareListener;

/**
 * QQ: its SDK stands in, so a share is reported as failed and a sign-in never succeeds.
 */
public class QQPlatform extends BasePlatform implements PlatformBase {

	public QQPlatform(Activity activity, ShareListener listener) {
		super(activity, listener);
		setType(PlatformType.QQ);
	}

	@Override
	public void prepare() {
	}

	@Override
	public void authorize() {
		new PlatformRefreshTask(this).run();
	}

	/** Signs in with QQ; the SDK stand-in answers not signed in. */
	public void authorize(Activity activity, PlatformBase base, ShareListener listener) {
		if (listener != null) {
			listener.onFailure(this, 0);
		}
	}

	@Override
	public void share2(ShareParams params) {
		if (getListener() != null) {
			getListener().onFailure(this, 1);
		}
	}
}
