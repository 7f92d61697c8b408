package com.sina.sinagame.fragment;

import android.support.v4.view.ViewPager;

/**
 * Shows the 1-based number of the page turned to, over the image count, in the center counter
 * of the image browser.
 */
class CenterCountPageListener implements ViewPager.OnPageChangeListener {
	final ImageBrowseFragment fragment;

	CenterCountPageListener(ImageBrowseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		fragment.countCenter.setText(position + 1 + "/" + fragment.images.size());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
