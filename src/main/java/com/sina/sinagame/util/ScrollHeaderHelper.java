package com.sina.sinagame.util;

import android.app.Activity;
import android.view.View;

/**
 * Ties the title bar of a search window to the header at the top of its list. The header's own
 * scroll run goes on until a finger scrolls the list, which stops it.
 */
public class ScrollHeaderHelper {
	final Activity activity;
	final View baseWindow;
	final View headerView;
	final View titleView;
	boolean stopScrollRun;

	public ScrollHeaderHelper(Activity activity, View baseWindow, View headerView, View titleView) {
		this.activity = activity;
		this.baseWindow = baseWindow;
		this.headerView = headerView;
		this.titleView = titleView;
	}

	public void setStopScrollRun(boolean stopScrollRun) {
		this.stopScrollRun = stopScrollRun;
	}

	public boolean isStopScrollRun() {
		return stopScrollRun;
	}
}
