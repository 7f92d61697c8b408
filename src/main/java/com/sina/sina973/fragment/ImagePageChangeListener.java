package com.sina.sina973.fragment;

import android.support.v4.view.ViewPager;

/**
 * Keeps the browser's current position on the shown page and refreshes its "n / total" index.
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final ImageBrowseFragment fragment;

    ImagePageChangeListener(ImageBrowseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPosition = position;
        fragment.bindData();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
