package com.sina.engine.base.core.util;

import com.sina.engine.base.core.util.CloneUtils;

/**
 * CloneUtils.deepClone under the name some callers use.
 */
public class ModelCloneUtils {

	public static <T> T deepCopy(T obj) {
		return CloneUtils.deepClone(obj);
	}
}
