package com.sina.engine.base.net.cache;

import com.sina.engine.base.request.model.MemoryModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Results kept in memory under their request key; past MAX_SIZE entries the least recently used
 * one is dropped.
 */
public class MemoryCache {

	private static final int MAX_SIZE = 64;

	private final Map<String, MemoryModel> map = new LinkedHashMap<String, MemoryModel>(16, 0.75f, true) {
		private static final long serialVersionUID = 1L;

		@Override
		protected boolean removeEldestEntry(Map.Entry<String, MemoryModel> eldest) {
			return size() > MAX_SIZE;
		}
	};

	/**
	 * Null for a null key or a miss.
	 */
	public synchronized MemoryModel get(String key) {
		if (key == null) {
			return null;
		}
		return map.get(key);
	}

	public synchronized void put(String key, MemoryModel model) {
		if (key == null || model == null) {
			return;
		}
		map.put(key, model);
	}

	public synchronized void remove(String key) {
		map.remove(key);
	}

	public synchronized void clear() {
		map.clear();
	}
}
