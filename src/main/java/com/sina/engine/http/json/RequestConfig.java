package com.sina.engine.http.json;

import java.util.Map;

/**
 * Where the app api lies: apiBaseUrl is the server url of the engine options, with a trailing
 * slash; EngineConfig.setOptions sets it.
 */
public class RequestConfig {

	public static String apiBaseUrl = "";

	public static void setServerUrl(String serverUrl) {
		if (serverUrl == null) {
			apiBaseUrl = "";
		} else {
			apiBaseUrl = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
		}
	}

	public static Map<String, String> getCommonParams() {
		return AppApiProtocol.getCommonParams();
	}
}
