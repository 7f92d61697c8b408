package com.sina.sinagame.analytics;

import android.content.Context;

import com.android.overlay.utils.LogUtils;

import java.util.Map;

/**
 * The older parts' usage events: an event name, an optional label and values. The statistics
 * service stands in here, so events are only logged.
 */
public class AnalyticsHelper {

	public static void onEvent(Context context, String event) {
		onEvent(context, event, null, null);
	}

	public static void onEvent(Context context, String event, String label, Map<String, String> values) {
		LogUtils.d("ANALYTICS", "event " + event + (label == null ? "" : " [" + label + "]")
				+ (values == null ? "" : " " + values));
	}

	public static void onEventWithLabel(Context context, String event, String label, Map<String, String> values) {
		onEvent(context, event, label, values);
	}

	public static void recordEvent(Context context, String event, String label, Map<String, String> values) {
		onEvent(context, event, label, values);
	}

	public static void trackEvent(Context context, String event, String label, Map<String, String> values) {
		onEvent(context, event, label, values);
	}

	/**
	 * The event of a recommendation kind: "live_recommend_" + the kind.
	 */
	public static String getRecommendEvent(String stype) {
		return "live_recommend_" + stype;
	}
}
