package com.sina.sinagame.share.platforms;

import android.app.Activity;

import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.sharesdk.ShareListener;

/**
 * QQ: its SDK stands in, so a share is reported as failed.
 */
public class QQPlatform extends BasePlatform {

	public QQPlatform(Activity activity, ShareListener listener) {
		super(activity, listener);
		setType(PlatformType.QQ);
	}

	@Override
	public void share2(ShareParams params) {
		if (getListener() != null) {
			getListener().onFailure(this, 1);
		}
	}
}
