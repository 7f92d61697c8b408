package com.sina.sinagame.applcation;

import com.facebook.soloader.SoLoader;
import com.sina.engine.base.app.AppContextHolder;

/**
 * MyApplication as the tests start it: Robolectric has no native libraries, so SoLoader (which
 * Fresco starts) runs in its test mode before MyApplication.onCreate. Each test is a new process
 * to the app: the engine's memory cache, a singleton that outlives a test, starts empty.
 */
public class TestMyApplication extends MyApplication {

	@Override
	public void onCreate() {
		SoLoader.setInTestMode();
		AppContextHolder.getInstance().getTaskManager().memoryCache.clear();
		super.onCreate();
	}
}
