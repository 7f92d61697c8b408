package com.sina.engine.base.net.util;

import com.sina.engine.base.core.util.CloneUtils;

/**
 * CloneUtils.deepClone under the name some callers use.
 */
public class ModelCopier {

	public static <T> T copy(T obj) {
		return CloneUtils.deepClone(obj);
	}
}
