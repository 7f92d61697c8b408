/*
 * An outer map from the first key to an inner map from the second key to the value. Every method
 * is synchronized on the instance, so an update is never seen half done.
 */
package com.android.overlay.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Values under two string keys, first (an account, a game) then second.
 */
public class NestedMap<T> {

	private final Map<String, Map<String, T>> map = new HashMap<String, Map<String, T>>();

	public synchronized T get(String first, String second) {
		Map<String, T> inner = map.get(first);
		// A missing first key, a missing second key and a stored null all give null.
		return inner == null ? null : inner.get(second);
	}

	public synchronized void put(String first, String second, T value) {
		Map<String, T> inner = map.get(first);
		if (inner == null) {
			// The inner map is made on the first put under a first key.
			inner = new HashMap<String, T>();
			map.put(first, inner);
		}
		inner.put(second, value);
	}

	public synchronized T remove(String first, String second) {
		Map<String, T> inner = map.get(first);
		if (inner == null) {
			return null;
		}
		T value = inner.remove(second);
		// An emptied inner map is dropped, so the outer map keeps only first keys that still hold
		// values.
		if (inner.isEmpty()) {
			map.remove(first);
		}
		return value;
	}

	/** Removes every value under first. */
	public synchronized void clear(String first) {
		map.remove(first);
	}

	public synchronized void clear() {
		map.clear();
	}

	/** Puts every value of other, keeping its keys. */
	public synchronized void addAll(NestedMap<T> other) {
		for (Map.Entry<String, Map<String, T>> entry : other.map.entrySet()) {
			for (Map.Entry<String, T> inner : entry.getValue().entrySet()) {
				// A value already stored under the same two keys is replaced by the one from
				// other.
				put(entry.getKey(), inner.getKey(), inner.getValue());
			}
		}
	}
}
