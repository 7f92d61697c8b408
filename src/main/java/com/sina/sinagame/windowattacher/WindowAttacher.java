package com.sina.sinagame.windowattacher;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A popup that covers the whole window of its activity.
 */
public abstract class WindowAttacher extends PopupWindowAttacher {

	public WindowAttacher(Activity activity, int layoutResId) {
		super(activity, layoutResId);
	}

	@Override
	protected int getWidth() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	protected int getHeight() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
}
