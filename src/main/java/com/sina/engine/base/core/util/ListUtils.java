package com.sina.engine.base.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies of lists whose items are copied too.
 */
public class ListUtils {

	/**
	 * A new list of deep copies of the items; null for null.
	 */
	public static <T> List<T> copyList(List<T> list) {
		if (list == null) {
			return null;
		}
		List<T> copy = new ArrayList<T>(list.size());
		for (T item : list) {
			copy.add(CloneUtils.deepClone(item));
		}
		return copy;
	}
}
