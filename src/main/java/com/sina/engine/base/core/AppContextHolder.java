package com.sina.engine.base.core;

/**
 * The same holder as com.sina.engine.base.app.AppContextHolder, under the name some callers use.
 */
public class AppContextHolder extends com.sina.engine.base.app.AppContextHolder {

	protected AppContextHolder() {
	}
}
