/*
 * Returns the shared RunningEnvironment instance, throwing IllegalStateException when none has
 * been set yet.
 */
package com.sina.sinagame.video;

import com.android.overlay.RunningEnvironment;

public class VideoEnvironment extends RunningEnvironment {

	public VideoEnvironment(String cacherootname, String cachehandlerthreadname) {
		super(cacherootname, cachehandlerthreadname);
	}
	
	public static RunningEnvironment getInstance() {
		if (instance == null) {
			throw new IllegalStateException();
		}
		return instance;
	}
}
