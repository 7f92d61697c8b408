package com.sina.sinagame.fragment;

import com.sina.sina973.fragment.BaseFragment2;

/**
 * Base of the older screens: the app's base fragment, whose kept root mView a screen hands back
 * when its view is created again.
 */
public class BaseFragment extends BaseFragment2 {

	/**
	 * True when no root is kept yet. Otherwise the kept root is taken out of its old parent, so
	 * onCreateView can return mView again.
	 */
	protected boolean isViewNull() {
		return needCreateView();
	}
}
