package com.sina.sinagame.windowattacher;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A popup over the whole window of its activity whose content is the view containerId of the
 * layout (the part that slides in), or the whole layout without one. Subclasses may place it
 * through showAtLocation.
 */
public abstract class WindowAttacher2 extends PopupWindowAttacher {

	public WindowAttacher2(Activity activity, int layoutResId) {
		super(activity, layoutResId);
	}

	public WindowAttacher2(Activity activity, int layoutResId, int containerId) {
		super(activity, layoutResId, containerId);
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
