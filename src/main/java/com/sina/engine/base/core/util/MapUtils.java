package com.sina.engine.base.core.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Copies of maps.
 */
public class MapUtils {

	/**
	 * A new map with the same keys and values, in the same order; an empty map for null.
	 */
	public static <K, V> Map<K, V> copyOf(Map<K, V> map) {
		Map<K, V> copy = new LinkedHashMap<K, V>();
		if (map != null) {
			// A synchronized map is iterated under its own lock.
			synchronized (map) {
				copy.putAll(map);
			}
		}
		return copy;
	}
}
