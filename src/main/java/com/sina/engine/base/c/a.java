package com.sina.engine.base.c;

import com.sina.engine.base.log.Logger2;

/**
 * Logger2.log under the short name some callers use.
 */
public class a {

	public static void a(String tag, String msg) {
		Logger2.log(tag, msg);
	}
}
