/*
 * Two-tab screen, a game-update list and a download queue, shown in a ViewPager with a bubble tab
 * indicator. onCreate registers on the default EventBus, builds both child fragments once and
 * posts the download record count. onDownloadMsg rewrites the second tab title with that count and
 * refreshes the indicator. onDestroy unregisters, and the title bar closes the activity with a
 * slide animation.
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

import core.feature.app.event.download.DownloadCountEvent;

import com.sina.sina973.R;
import com.sina.sina973.bussiness.downloader.DownloadManager2;
import com.sina.sina973.custom.viewpagerindicator.TabUnderlinePageIndicatorWithBubble;
import com.sina.sina973.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Pages come from fragments and titles from titleList, both by position. The count follows
     * titleList, so both lists must stay the same length.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return TabFragment.this.titleList.size();
        }

        @Override
        public Fragment getItem(int position) {
            if (TabFragment.this.fragments == null) {
                return null;
            }
            return TabFragment.this.fragments.get(position);
        }

        public CharSequence getPageTitle(int position) {
            // The returned title includes any count suffix that onDownloadMsg has added.
            return (CharSequence) TabFragment.this.titleList.get(position);
        }
    }

    private View v_close;
    private TabUnderlinePageIndicatorWithBubble tab_indicator;
    private String[] tabTitles = new String[]{"游戏更新", "下载队列"};
    /**
     * Arrays.asList gives a fixed-size list, so set() at index 1 works (and writes through to
     * tabTitles) while add or remove would throw.
     */
    private List<String> titleList = Arrays.asList(this.tabTitles);
    private ViewPager vp_pager;
    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<Fragment>();

    private void initFragments() {
        // The list is filled only when empty, so running this again on the same instance does not
        // add duplicate tabs.
        if (this.fragments.size() == 0) {
            this.fragments.add(new GameUpdateFragment());
            this.fragments.add(new DownloadingGameListFragment());
        }
        int count = DownloadManager2.getInstance().countRecordsWithGameId();
        // A zero count posts no event, so the title stays without a suffix.
        if (count > 0) {
            DownloadCountEvent bus = new DownloadCountEvent();
            bus.setCount(count);
            EventBus.getDefault().post(bus);
        }
    }

    public void finish() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.sina_push_in_left, R.anim.sina_push_out_right);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_tab_fragment_title:
                finish();
                return;
            default:
                return;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before initFragments lets this fragment receive the count event that
        // initFragments posts.
        EventBus.getDefault().register(this);
        initFragments();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (shouldInflateView()) {
            this.mView = inflater.inflate(R.layout.fragment_tab, container, false);
        }
        // bindViews runs even when the view was kept, so the adapter and listeners are set again
        // on the same views.
        bindViews(this.mView);
        return this.mView;
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadMsg(DownloadCountEvent event) {
        // A null event or a negative count is ignored.
        if (event != null && event.getCount() >= 0) {
            String title = this.titleList.get(1);
            // Any earlier suffix is dropped first: a title such as A_5 splits into A and 5 and
            // keeps A. A count of 0 then leaves just A.
            String[] s = title.split("_");
            if (s.length > 1) {
                title = s[0];
            }
            if (event.getCount() > 0) {
                // The count is shaped by NumberFormatUtils.formatCount and then joined to the
                // title with "_".
                title = title + "_" + NumberFormatUtils.formatCount(event.getCount());
            }
            this.titleList.set(1, title);
            // The indicator is null before bindViews, for example for the event posted during
            // onCreate. titleList already holds the new title when the adapter is created later.
            if (this.tab_indicator != null) {
                this.tab_indicator.notifyDataSetChanged();
            }
        }
    }

    private void bindViews(View v) {
        this.v_close = v.findViewById(R.id.rl_tab_fragment_title);
        this.tab_indicator = (TabUnderlinePageIndicatorWithBubble) v.findViewById(R.id.tab_indicator);
        this.vp_pager = (ViewPager) v.findViewById(R.id.vp_pager);
        // The child fragment manager makes the tab fragments children of this fragment.
        this.pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        this.vp_pager.setAdapter(this.pagerAdapter);
        // The indicator reads its tabs from the pager, so it is attached after setAdapter.
        this.tab_indicator.setViewPager(this.vp_pager);
        this.v_close.setOnClickListener(this);
    }
}
