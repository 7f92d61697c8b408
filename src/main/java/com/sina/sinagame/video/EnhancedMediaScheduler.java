/*
 * MediaScheduler subclass that only passes the activity to the parent constructor.
 */
package com.sina.sinagame.video;

import android.app.Activity;

public class EnhancedMediaScheduler extends MediaScheduler{

	public EnhancedMediaScheduler(Activity activity) {
		super(activity);
	} 
}
