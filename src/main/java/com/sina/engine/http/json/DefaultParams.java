package com.sina.engine.http.json;

import java.util.Map;

/**
 * AppApiProtocol.getCommonParams under the name some callers use.
 */
public class DefaultParams {

	public static Map<String, String> get() {
		return AppApiProtocol.getCommonParams();
	}
}
