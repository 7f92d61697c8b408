package com.sina.engine.base.log;

import android.util.Log;

import com.sina.engine.base.config.EngineConfig;

/**
 * Log lines of the engine and the app; debug and info lines are written only while the engine is
 * in debug mode, errors always.
 */
public class Logger2 {

	/** Tag of the lines logged without one */
	private static final String TAG = "engine";

	public static void debug(String tag, String msg) {
		if (EngineConfig.debug) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void info(String tag, String msg) {
		if (EngineConfig.debug) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void log(String msg) {
		log(TAG, msg);
	}

	public static void log(String tag, String msg) {
		if (EngineConfig.debug) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
