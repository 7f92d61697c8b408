package com.sina.engine.http.json;

import android.text.TextUtils;

import com.sina.engine.base.config.EngineConfig;
import com.sina.engine.base.options.EngineOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters every app api request carries: the device, channel and partner ids of the engine
 * options, each only when set.
 */
public class AppApiProtocol {

	public static Map<String, String> getCommonParams() {
		Map<String, String> params = new HashMap<String, String>();
		EngineOptions options = EngineConfig.getInstance().getOptions();
		put(params, "deviceId", options.getDeviceId());
		put(params, "channelId", options.getChannelId());
		put(params, "partnerId", options.getPartnerId());
		return params;
	}

	private static void put(Map<String, String> params, String key, String value) {
		if (!TextUtils.isEmpty(value)) {
			params.put(key, value);
		}
	}
}
