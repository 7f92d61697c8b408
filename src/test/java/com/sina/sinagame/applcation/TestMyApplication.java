package com.sina.sinagame.applcation;

import android.support.v4.content.FileProvider;

import com.facebook.soloader.SoLoader;
import com.sina.engine.base.app.AppContextHolder;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * MyApplication as the tests start it: Robolectric has no native libraries, so SoLoader (which
 * Fresco starts) runs in its test mode before MyApplication.onCreate. Each test is a new process
 * to the app: the engine's memory cache, a singleton that outlives a test, starts empty, and so do
 * the file provider's roots, which name the last test's folders.
 */
public class TestMyApplication extends MyApplication {

	@Override
	public void onCreate() {
		SoLoader.setInTestMode();
		AppContextHolder.getInstance().getTaskManager().memoryCache.clear();
		try {
			Field roots = FileProvider.class.getDeclaredField("sCache");
			roots.setAccessible(true);
			((Map<?, ?>) roots.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
