package com.sina.engine.http.json;

import java.util.Map;

/**
 * AppApiProtocol under the short names some callers use: a() the common parameters, a_4 the api
 * base url (RequestConfig.apiBaseUrl).
 */
public class d {

	public static String a_4 = "";

	public static Map<String, String> a() {
		return AppApiProtocol.getCommonParams();
	}
}
