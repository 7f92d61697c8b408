package com.sina.sinagame.applcation;

import com.facebook.soloader.SoLoader;

/**
 * MyApplication as the tests start it: Robolectric has no native libraries, so SoLoader (which
 * Fresco starts) runs in its test mode before MyApplication.onCreate.
 */
public class TestMyApplication extends MyApplication {

	@Override
	public void onCreate() {
		SoLoader.setInTestMode();
		super.onCreate();
	}
}
