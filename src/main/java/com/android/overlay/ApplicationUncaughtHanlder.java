package com.android.overlay;

import android.content.Context;

/**
 * The same handler as ApplicationUncaughtHandler, under the name some screens use.
 */
public class ApplicationUncaughtHanlder extends ApplicationUncaughtHandler {

	public ApplicationUncaughtHanlder(Context context) {
		super(context);
	}
}
