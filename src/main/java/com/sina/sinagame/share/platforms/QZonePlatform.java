package com.sina.sinagame.share.platforms;

import android.app.Activity;

import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.sharesdk.ShareListener;

/**
 * QZone: its SDK stands in, so a share is reported as failed.
 */
public class QZonePlatform extends BasePlatform {

	public QZonePlatform(Activity activity, ShareListener listener) {
		super(activity, listener);
		setType(PlatformType.QZone);
	}

	@Override
	public void share2(ShareParams params) {
		if (getListener() != null) {
			getListener().onFailure(this, 1);
		}
	}
}
