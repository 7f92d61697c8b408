package com.sina.engine.base.db4o;

import android.content.Context;

/**
 * The application context the database classes were started with; set by EngineInitializer.init.
 */
public class DbContextHolder {

	public static Context context;
}
