package com.sina.engine.http.json;

import java.util.Map;

/**
 * AppApiProtocol.getCommonParams under the short name some callers use.
 */
public class d {

	public static Map<String, String> a() {
		return AppApiProtocol.getCommonParams();
	}
}
