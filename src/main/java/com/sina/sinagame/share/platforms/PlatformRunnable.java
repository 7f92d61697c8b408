/*
 * Runnable that unbinds a WechatPlatform's account, passing that platform's activity, itself
 * viewed as a SharePlatform, and its listener to unbindAccount.
 */
package com.sina.sinagame.share.platforms;

import android.app.Activity;

import com.sina.sinagame.share.api.SharePlatform;

class PlatformRunnable implements Runnable{
	final WechatPlatform launcher;
	PlatformRunnable (WechatPlatform launcher){
		this.launcher = launcher;
	}
	@Override
	public void run() {
		Activity activity = launcher.getActivity();
		BasePlatform platform = launcher;
		SharePlatform interfacePlatform = platform.asInterface();
		launcher.unbindAccount(activity, interfacePlatform, launcher.getListener());
	}
}
