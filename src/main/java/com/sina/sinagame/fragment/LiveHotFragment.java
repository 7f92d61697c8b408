package com.sina.sinagame.fragment;

import android.view.KeyEvent;

/**
 * The hot lives: the live and recorded video list. Nothing plays full screen here: keys pass on to the activity.
 */
public class LiveHotFragment extends LiveListFragment {

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean isFullScreen() {
		return false;
	}
}
