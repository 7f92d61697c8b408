/*
 * Runnable that reruns QQ authorization: it calls prepare on the given QQPlatform, then authorize
 * with the platform's own activity and listener, passing the platform as the PlatformBase
 * argument.
 */
package com.sina.sinagame.share.platforms;

import android.app.Activity;

class PlatformRefreshTask implements Runnable {
	PlatformRefreshTask(QQPlatform qQPlatform) {
		platform = qQPlatform;
	}

	final QQPlatform platform;
	@Override
	public void run() {
		QQPlatform qqPlatform = this.platform;
		Activity activity = qqPlatform.getActivity();
		PlatformBase base = this.platform;
		base.prepare();
		qqPlatform.authorize(activity, base, this.platform.getListener());
	}
}
