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
			copy.putAll(map);
		}
		return copy;
	}
}
