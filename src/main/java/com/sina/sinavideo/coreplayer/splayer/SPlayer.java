package com.sina.sinavideo.coreplayer.splayer;

import android.content.Context;

/**
 * Stand-in for the video SDK's native player set-up: the platform MediaPlayer needs none, so it
 * only keeps the application context.
 */
public class SPlayer {

	private static Context context;

	public static void initialize(Context ctx) {
		context = ctx == null ? null : ctx.getApplicationContext();
	}
}
