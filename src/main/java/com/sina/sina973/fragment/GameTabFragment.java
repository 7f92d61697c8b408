/*
 * Hosts two child list fragments under tabs titled from titles, in a ViewPager with an underline
 * indicator, and adds back and tool buttons. The child fragments are created once in onCreate and
 * the same instances are returned by the pager adapter. A view is inflated only when
 * shouldCreateView() returns true, otherwise the existing mView is used. bindViews runs on every
 * onCreateView and attaches a new adapter on the child fragment manager each time.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.sina973.R;
import com.sina.sina973.activity.AssistantToolActivity;
import com.sina.sina973.custom.viewpagerindicator.TabUnderlinePageIndicatorWithBubble;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameTabFragment extends BaseFragment2 implements View.OnClickListener {

    private View backButton;
    private View toolButton;
    private TabUnderlinePageIndicatorWithBubble tabIndicator;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private String[] titles = {"玩过", "预约"};
    /**
     * Its size sets the page count, so titles and fragments must both have two entries or getItem
     * would index past the end.
     */
    private List<String> titleList = Arrays.asList(titles);
    private List<Fragment> fragments = new ArrayList<>();

    private void initFragments() {
        // The size check stops a second onCreate on the same instance from adding the pages again.
        if (fragments.size() == 0) {
            fragments.add(new MyCollectedGameListFragment());
            fragments.add(new MyCollectedGameFragment());
        }
    }

    /**
     * Closes the host activity, with no animation for the incoming screen and right_out for the
     * leaving one.
     */
    public void finish() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.none, R.anim.right_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backButton) {
            finish();
        } else if (id == R.id.tool_image) {
            getActivity().startActivity(new Intent(getActivity(), AssistantToolActivity
                    .class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // When no new view is inflated, the earlier mView is bound again below.
        if (shouldCreateView()) {
            mView = inflater.inflate(R.layout.fragment_game_tab_layout, container, false);
        }
        bindViews(mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void bindViews(View view) {
        backButton = view.findViewById(R.id.backButton);
        toolButton = view.findViewById(R.id.tool_image);
        tabIndicator = (TabUnderlinePageIndicatorWithBubble) view.findViewById(R.id.tabIndicator);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        // Child fragment manager keeps the pages owned by this fragment rather than by the
        // activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        backButton.setOnClickListener(this);
        toolButton.setOnClickListener(this);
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
            if (GameTabFragment.this.fragments == null) {
                return null;
            }
            // Position 0 is MyCollectedGameListFragment under "玩过", and position 1 is
            // MyCollectedGameFragment under "预约".
            return GameTabFragment.this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) GameTabFragment.this.titleList.get(position);
        }
    }
}
