package com.sina.sinavideo.sdk.utils;

import android.content.Context;

/**
 * Stand-in for the video SDK's application holder: the context its player uses and its debug
 * switch.
 */
public class VDApplication {

	private static final VDApplication instance = new VDApplication();

	public boolean mDebug = false;

	private Context context;

	public static VDApplication getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
