/*
 * Only page selection matters: onPageSelected stores the position in the owner's currentTab before
 * calling setKeyword, so the rerun search sees the new tab; the scroll callbacks are empty.
 */
package com.sina.sina973.fragment;

import android.support.v4.view.ViewPager;

/**
 * The selected tab becomes currentTab and reruns the search with the current searchName.
 */
class SearchTabPageChangeListener implements ViewPager.OnPageChangeListener {
    final SearchTabFragment owner;

    SearchTabPageChangeListener(SearchTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        owner.currentTab = position;
        owner.setKeyword(owner.searchName);
    }
}
