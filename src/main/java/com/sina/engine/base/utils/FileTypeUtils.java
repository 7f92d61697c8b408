package com.sina.engine.base.utils;

/**
 * com.sina.engine.base.util.FileTypeUtils under the name some callers use.
 */
public class FileTypeUtils extends com.sina.engine.base.util.FileTypeUtils {
}
