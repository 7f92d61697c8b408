/*
 * Page listener for the search results pager: selecting page 0 reruns the collection search and
 * page 1 the user search with the current searchName, and the host fragment's tab is kept in step
 * with the page.
 */
package com.sina.sina973.fragment;

import android.support.v4.view.ViewPager;

import com.android.overlay.utils.LogUtils;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final SearchTabFragment2 owner;

    TabPageChangeListener(SearchTabFragment2 searchTabFragment2) {
        owner = searchTabFragment2;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        LogUtils.e("SearchResultFragment", "onPageSelected postion = " + position);
        // A child fragment not created yet skips its search but the host tab still changes; other
        // positions only update currentTab.
        if (position == 0) {
            int old = owner.searchType;
            if (owner.collectionFragment != null) {
                owner.collectionFragment.search(owner.searchName);
            }
            owner.hostFragment.selectTab(0);
        } else if (position == 1) {
            int old = owner.searchType;
            if (owner.userFragment != null) {
                owner.userFragment.search(owner.searchName);
            }
            owner.hostFragment.selectTab(1);
        }
        owner.currentTab = position;
    }
}
