package com.sina.sinagame.request.process;

import com.sina.engine.base.app.AppContextHolder;
import com.sina.engine.base.net.cache.MemoryCache;
import com.sina.engine.base.net.util.KeyBuilder;
import com.sina.engine.base.request.model.MemoryModel;
import com.sina.sina973.request.process.RequestModelFactory;

/**
 * The configuration answer as the engine's memory cache keeps it, under the key of the
 * configuration request: a screen saves it with its state and puts it back when it is rebuilt.
 */
public class ConfigCache {

	private static String getKey() {
		return KeyBuilder.buildKey(RequestModelFactory.createConfigRequest());
	}

	/**
	 * The kept configuration entry, or null when none is kept.
	 */
	public static MemoryModel getConfig() {
		MemoryCache memory = AppContextHolder.getInstance().getTaskManager().memoryCache;
		return memory.get(getKey());
	}

	public static void setConfig(MemoryModel model) {
		MemoryCache memory = AppContextHolder.getInstance().getTaskManager().memoryCache;
		memory.put(getKey(), model);
	}
}
