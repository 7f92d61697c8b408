/*
 * Hosts three child pages in a swipeable pager with an underline tab indicator and a close button.
 * The page list is built in onCreate. onCreateView then inflates or reuses the root view and wires
 * up the close button, the pager adapter and the indicator. The adapter reads titles and pages
 * from two parallel lists, so position i of the title array must match position i of the page
 * list.
 */
package com.sina.sina973.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sina.sina973.R;
import com.sina.sina973.custom.viewpagerindicator.TabUnderlinePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabbedFragment extends BaseFragment2 implements View.OnClickListener {
    private String[] tabTitles = {"主题", "回帖", "收藏"};
    /**
     * Fixed-size list view over tabTitles. getCount uses its size, so the pager has 3 tabs.
     */
    private List<String> titleList = Arrays.asList(tabTitles);
    private ImageView closeButton;
    private TabUnderlinePageIndicator tabIndicator;
    private ViewPager viewPager;
    /**
     * Pages in tab order. This list must hold one entry per title, or getItem goes out of range.
     */
    private List<BaseFragment2> fragments = new ArrayList<>();

    private void initFragments() {
        // The size check keeps a repeated onCreate on the same instance from adding a second set
        // of pages.
        if (fragments.size() == 0) {
            fragments.add(new UserTopicListFragment());
            fragments.add(new PagedListFragment2());
            fragments.add(new UserFavoriteTopicFragment());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_btn) {
            getActivity().finish();
            // The exit animation is set right after finish, so the screen slides out to the right.
            getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragments();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When needCreateView returns false, the earlier mView is reused. initViews still runs, so
        // the listener and a new adapter are attached again each time.
        if (needCreateView()) {
            mView = inflater.inflate(R.layout.fragment_tabbed_new, container, false);
        }
        initViews(mView);
        return mView;
    }

    private void initViews(View v) {
        closeButton = v.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(this);
        tabIndicator = v.findViewById(R.id.tab_indicator);
        viewPager = v.findViewById(R.id.tab_content);
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
    }


    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titleList.size();
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments == null) {
                return null;
            }
            // The position maps directly to the page list, in the same order as the titles
            // returned by getPageTitle.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }
}
