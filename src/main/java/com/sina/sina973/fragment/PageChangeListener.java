package com.sina.sina973.fragment;

import android.support.v4.view.ViewPager;

import com.sina.sina973.R;

/**
 * Page changes of the recommend list's banner: the dot of the shown page gets the focused drawable
 * and the others the default one.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MvpRecommendListFragment fragment;

    PageChangeListener(MvpRecommendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int count = fragment.indicatorViews.size();
        if (count == 0) {
            return;
        }
        // The banner cycles, so the position is taken modulo the page count.
        int current = position % count;
        for (int i = 0; i < count; i++) {
            fragment.indicatorViews.get(i).setBackgroundResource(i == current ? R.drawable.dot_foc : R.drawable.dot_def);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
