/*
 * Parameters are kept as strings in the order they were first put, and getParamString joins them
 * into one URL-encoded query string.
 */
package com.android.overlay.connection;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of an HTTP request, sent as its query string. A null value is left out.
 */
public class AjaxParams {

	/**
	 * LinkedHashMap keeps insertion order, so the query string lists keys in the order they were
	 * first put; putting a key again replaces its value but keeps its place.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public AjaxParams() {
	}

	public AjaxParams(Map<String, ? extends Object> source) {
		if (source != null) {
			for (Map.Entry<String, ? extends Object> entry : source.entrySet()) {
				// Each value becomes its String.valueOf text, so an Integer 5 is sent as "5"; a
				// null value goes through put, which leaves the key out.
				put(entry.getKey(), entry.getValue() == null ? null : String
						.valueOf(entry.getValue()));
			}
		}
	}

	public void put(String key, String value) {
		if (key == null) {
			return;
		}
		// A null value deletes the key, so putting null clears an earlier value.
		if (value == null) {
			params.remove(key);
		} else {
			params.put(key, value);
		}
	}

	public String get(String key) {
		return params.get(key);
	}

	/**
	 * "key=value&..." with keys and values URL-encoded in UTF-8.
	 */
	public String getParamString() {
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// The '&' goes only between pairs; with no parameters the result is "".
			if (builder.length() > 0) {
				builder.append('&');
			}
			builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
		}
		return builder.toString();
	}

	private static String encode(String value) {
		try {
			// URLEncoder writes a space as '+', so "a b" is sent as "a+b".
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	@Override
	public String toString() {
		return getParamString();
	}
}
