package com.sina.engine.base.net.util;

/**
 * com.sina.engine.base.core.util.ListUtils under the name some callers use.
 */
public class ListUtils extends com.sina.engine.base.core.util.ListUtils {
}
