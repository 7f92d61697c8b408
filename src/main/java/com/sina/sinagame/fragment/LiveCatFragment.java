package com.sina.sinagame.fragment;

import android.view.KeyEvent;

/**
 * The lives of one category: the category video list. Nothing plays full screen here: keys pass on to the activity.
 */
public class LiveCatFragment extends GameNavigationLiveListFragment {

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean isFullScreen() {
		return false;
	}
}
