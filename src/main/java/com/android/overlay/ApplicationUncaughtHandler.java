package com.android.overlay;

import android.content.Context;
import android.util.Log;

/**
 * Default uncaught exception handler set by screens: logs the exception with the screen it came
 * from, then hands it on to the handler that was the default before.
 */
public class ApplicationUncaughtHandler implements Thread.UncaughtExceptionHandler {

	private final String source;
	private final Thread.UncaughtExceptionHandler previous;

	public ApplicationUncaughtHandler(Context context) {
		this.source = context == null ? null : context.getClass().getName();
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// A screen made again must not chain to its own earlier handler.
		while (current instanceof ApplicationUncaughtHandler) {
			current = ((ApplicationUncaughtHandler) current).previous;
		}
		this.previous = current;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("UNCAUGHT", "[" + source + "] " + thread.getName(), ex);
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
