package com.sina.sinavideo.coreplayer;

import android.content.Context;

/**
 * Stand-in for the video SDK's factory: makes the video view, here one playing through the
 * platform MediaPlayer (SinaVideoView).
 */
public class SinaVideoFactory {

	private static final SinaVideoFactory instance = new SinaVideoFactory();

	public static SinaVideoFactory getInstance() {
		return instance;
	}

	public ISinaVideoView createSinaVideoView(Context context) {
		return new SinaVideoView(context);
	}
}
