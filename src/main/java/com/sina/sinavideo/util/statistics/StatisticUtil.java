/*
 * Turns one player event into one line of text from static context. The line holds the call time
 * in milliseconds, the device id, the package name and the session time, then the video id, an
 * event name and the event's values, all joined by "|". init and generateSessionTime fill that
 * context. Each generate method only picks the event name and passes its arguments, in order, to
 * build.
 */
package com.sina.sinavideo.util.statistics;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds the player's statistics lines: "<time>|<device>|<session>|<vid>|<event>|<values...>",
 * one per event, for LogPushManager to send.
 */
public class StatisticUtil {

	private static final String SEPARATOR = "|";

	/**
	 * Read on every build. Until init or generateSessionTime has run, each one appears in the line
	 * as the text "null", because StringBuilder writes a null string that way.
	 */
	private static String deviceId;
	private static String packageName;
	private static String sessionTime;

	/**
	 * Keeps the device id (may be null) and the application the lines are sent for.
	 */
	public static void init(Context context, String device) {
		deviceId = device;
		packageName = context == null ? null : context.getPackageName();
	}

	/**
	 * Starts a new session: the lines after it carry this time.
	 */
	public static void generateSessionTime() {
		// Fourteen digits of local time, from year down to second. It stays the same on every line
		// until the next call.
		sessionTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
	}

	/**
	 * Example: build("v1", "seek", "10", "20") gives
	 * "<millis>|<device>|<package>|<session>|v1|seek|10|20". With no values the line ends at the
	 * event name.
	 */
	static String build(String vid, String event, Object... values) {
		StringBuilder sb = new StringBuilder();
		sb.append(System.currentTimeMillis()).append(SEPARATOR).append(deviceId).append(SEPARATOR)
				.append(packageName).append(SEPARATOR).append(sessionTime).append(SEPARATOR)
				.append(vid).append(SEPARATOR).append(event);
		for (Object value : values) {
			// Each value is written by String.valueOf rules, so an int status becomes its digits
			// and a null value becomes "null".
			sb.append(SEPARATOR).append(value);
		}
		return sb.toString();
	}

	public static String generateBaseInfoData(String vid, String type) {
		return build(vid, "baseinfo", type);
	}

	public static String generateStartPlayerModuleData(String vid, String count) {
		return build(vid, "startplayer", count);
	}

	public static String generatePlayVideoOperationData(String vid, String title, String url) {
		return build(vid, "play", title, url);
	}

	public static String generatePretimeData(String vid, String pretime) {
		return build(vid, "pretime", pretime);
	}

	public static String generateFirstFrameData(String vid, String duration, String preparedTime,
			String bufferStartTime, String bufferEndTime) {
		return build(vid, "firstframe", duration, preparedTime, bufferStartTime, bufferEndTime);
	}

	public static String generateHighPingStartData(String vid, String position, String duration,
			String code, String time) {
		return build(vid, "highpingstart", position, duration, code, time);
	}

	public static String generateHighPingEndData(String vid, String position, String duration,
			String code, String time, String pingDuration) {
		return build(vid, "highpingend", position, duration, code, time, pingDuration);
	}

	public static String generatePlayFailData(String vid, String url, String what, String extra) {
		return build(vid, "playfail", url, what, extra);
	}

	public static String generatePlayEndData(String vid, String reason) {
		return build(vid, "playend", reason);
	}

	public static String generateLiveVideoHeartBeatData(String vid) {
		// No values are passed, so the line ends with "|heartbeat".
		return build(vid, "heartbeat");
	}

	public static String generatePlayerBackOrFrontStatus(String vid, int status, String enterId) {
		return build(vid, "backfront", status, enterId);
	}

	public static String generateSeekData(String vid, String from, String to) {
		return build(vid, "seek", from, to);
	}

	public static String generatePauseData(String vid, String position) {
		return build(vid, "pause", position);
	}

	public static String generateResumeData(String vid, String time, String pauseDuration) {
		return build(vid, "resume", time, pauseDuration);
	}
}
