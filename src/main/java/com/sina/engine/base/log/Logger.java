/*
 * Both overloads forward unchanged, so output depends on the engine's debug switch.
 */
package com.sina.engine.base.log;

/**
 * Older name of Logger2.log.
 */
public class Logger {

	public static void log(String tag, String msg) {
		Logger2.log(tag, msg);
	}

	public static void log(String msg) {
		Logger2.log(msg);
	}
}
