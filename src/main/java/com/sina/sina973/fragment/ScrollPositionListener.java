/*
 * Keeps ForumSectionFragment.lastIndex equal to the latest vertical offset reported by the custom
 * scroll view. The horizontal values and the old values are ignored.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.custom.view.ScrollViewCustom;

class ScrollPositionListener implements ScrollViewCustom.OnScrollChangedListener {
	final ForumSectionFragment owner;

	ScrollPositionListener(ForumSectionFragment fragment) {
		owner = fragment;
	}
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		owner.lastIndex = t;
	}
}
