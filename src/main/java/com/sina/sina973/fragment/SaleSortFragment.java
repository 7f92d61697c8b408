/*
 * Hosts two tabs, sorted by release time and by reservation count, each a PagedListFragment given
 * its sort key, in a ViewPager with an underline indicator. onCreate builds the tab fragments, and
 * onCreateView inflates the pager with the child fragment manager, so the tabs are nested in this
 * fragment. The adapter records the page set as primary, which lets onActivityResult hand results
 * on to the visible tab.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.engine.base.log.Logger2;
import com.sina.sina973.R;
import com.sina.sina973.custom.viewpagerindicator.TabUnderlinePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SaleSortFragment extends BaseFragment2 {

    private SortPagerAdapter pagerAdapter;

    /**
     * getCount follows tabTitles, so tabFragments must hold an entry for every title, or getItem
     * would index past its end.
     */
    private List<String> tabTitles = Arrays.asList("发售时间", "预约人数");
    private List<BaseFragment2> tabFragments = new ArrayList<>();

    private void loadTabs() {

        // Appends on each call; with an empty title list, no tab fragments are made.
        if (tabTitles != null && tabTitles.size() > 0) {
            tabFragments.add(new PagedListFragment("online_time"));
            tabFragments.add(new PagedListFragment("reserve_count"));
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.log(SaleSortFragment.class.getSimpleName(), "requestCode: " + requestCode + " resultCode: " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed only to the tab last made primary; before any page has been shown
        // it is not forwarded.
        if (pagerAdapter != null){
            Fragment fragment = pagerAdapter.getCurrentFragment();
            if (fragment != null){
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadTabs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is cloned with a TextStyleSmall theme wrapper so the views in the pager
        // layout resolve their attributes from that style.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.TextStyleSmall));
        if (shouldCreateView()) {
            this.mView = inflater.inflate(R.layout.tabs_view_pager_container, container, false);
            initViewPager(mView);
        }
        return mView;
    }

    private void initViewPager(View view) {
        TabUnderlinePageIndicator indicator = (TabUnderlinePageIndicator) view.findViewById(R.id.tabs);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        pagerAdapter = new SortPagerAdapter(this.getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
    }

    class SortPagerAdapter extends FragmentStatePagerAdapter {

        private Fragment currentFragment;

        public Fragment getCurrentFragment(){
            return currentFragment;
        }

        public SortPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return tabTitles == null ? 0 : tabTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A null slot at position 0 or 1 is refilled with a new PagedListFragment with the
            // same sort key before it is returned; other positions are returned as stored.
            if (tabFragments == null) {
                return null;
            }
            Fragment fm = tabFragments.get(position);
            if (fm == null) {
                switch (position) {
                    case 0:
                        tabFragments.set(0, new PagedListFragment("online_time"));
                        break;
                    case 1:
                        tabFragments.set(1, new PagedListFragment("reserve_count"));
                        break;
                }
            }
            return tabFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles == null ? "" : tabTitles.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Updated whenever the pager changes its primary page, which keeps getCurrentFragment
            // pointing at the visible tab for result forwarding.
            currentFragment = (Fragment) object;
        }
    }

    @Override
    protected void loadData() {

    }

}
