/*
 * Hosts a three-tab search pager for games, users and forum. Each tab is a child fragment built
 * once in onCreate and shown in list order by a state pager adapter under a tab underline
 * indicator. The arguments supply the keyword and search type: the type picks the starting tab in
 * initViews and the child that gets the first search. Each child reports its result count through
 * a callback interface, and the count is written into a badge drawn beside that tab's title.
 * setKeyword later re-runs a search only on the tab recorded in currentTab.
 */
package com.sina.sina973.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import common.framework.app.config.AppConfigReader;

import com.sina.sina973.R;
import com.sina.sina973.custom.view.BadgeView;
import com.sina.sina973.custom.viewpagerindicator.TabUnderlinePageIndicator;
import com.sina.sina973.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchTabFragment extends BaseFragment2
        implements View.OnClickListener,
        SearchResultFragment.PageCallback,
        SearchUserFragment.SearchUserCountListener,
        ForumSearchFragment.ForumSearchCountListener {

    private ViewPager viewPager;
    private SearchPagerAdapter pagerAdapter;

    String searchName;
    /**
     * Types 0 and 2 send the first search to the game tab and type 1 to the user tab. In
     * initViews, types 0, 1 and 3 select tabs 0, 1 and 2.
     */
    int searchType = 0;
    private int searchFromType = 0;
    /**
     * The index of the tab that setKeyword searches in; initViews sets it from searchType.
     */
    int currentTab = 0;

    /**
     * The badges are created in layoutBadges, so they stay null until the view has been built; the
     * count setters need them, so counts must not arrive earlier.
     */
    private BadgeView forumBadge;
    private BadgeView gameBadge;
    private BadgeView userBadge;

    SearchResultFragment gameFragment;
    SearchUserFragment userFragment;
    ForumSearchFragment forumFragment;
    SearchFragment searchHost;

    private SearchFragment mParentFragment;

    /**
     * Child fragments in tab order: game, user, forum. The list survives view re-creation, which
     * is why initFragments fills it only when it is empty.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> tabTitles = new ArrayList<String>();

    /**
     * All three setters follow one pattern: pad and set the text on every call, but call show only
     * while the badge is hidden. A visible badge just gets a new number, and since styleBadge
     * hides each badge, the first count reveals it.
     */
    private void setForumBadgeText(String text) {
        forumBadge.setBadgePadding(UiUtils.dp2px(getActivity(), 3.0F));
        forumBadge.setText(text);
        if (forumBadge.isShown()) {
            return;
        }

        forumBadge.show(true);
    }

    private void setGameBadgeText(String text) {
        gameBadge.setBadgePadding(UiUtils.dp2px(getActivity(), 3.0F));
        gameBadge.setText(text);
        if (gameBadge.isShown()) {
            return;
        }

        gameBadge.show(true);
    }

    private void setUserBadgeText(String text) {
        userBadge.setBadgePadding(UiUtils.dp2px(getActivity(), 3.0F));
        userBadge.setText(text);
        if (userBadge.isShown()) {
            return;
        }

        userBadge.show(true);
    }

    /**
     * Children are built only when the list is empty. Game and user receive the same Bundle
     * holding search_name; forum gets that Bundle too, after the key is written again with the
     * same value. Game reports counts through setResultCount, user through onCountChanged, and
     * forum through onForumCountChanged.
     */
    private void initFragments() {
        AppConfigReader.init(getActivity());
        if (fragments.size() <= 0) {
            gameFragment = new SearchResultFragment();
            Bundle b = new Bundle();
            b.putString("search_name", searchName);
            gameFragment.setArguments(b);
            gameFragment.setCallback(this);
            fragments.add(gameFragment);

            userFragment = new SearchUserFragment();
            userFragment.setCountListener(this);
            userFragment.setArguments(b);
            fragments.add(userFragment);

            forumFragment = new ForumSearchFragment();
            b.putString("search_name", searchName);
            forumFragment.setArguments(b);
            forumFragment.setCountListener(this);
            fragments.add(forumFragment);
        }

        // Titles must stay in the same order as the fragments, because getPageTitle and
        // layoutBadges index both by tab position.
        if (tabTitles.size() <= 0) {
            tabTitles.add(getResources().getString(R.string.search_tab_game));
            tabTitles.add(getResources().getString(R.string.search_tab_user));
            tabTitles.add(getResources().getString(R.string.search_tab_forum));
        }

        // The parent is cast to SearchFragment, so hosting this fragment under any other parent
        // throws ClassCastException here.
        searchHost = (SearchFragment) getParentFragment();
    }

    private void initViews() {
        viewPager = (ViewPager) mView.findViewById(R.id.mvp_search_info);
        // The child fragment manager makes this fragment, not the activity, the owner of the tab
        // fragments.
        pagerAdapter = new SearchPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);

        TabUnderlinePageIndicator indicator = (TabUnderlinePageIndicator) mView.findViewById(R.id.tuspi_search_info);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new SearchTabPageChangeListener(this));

        // search type 3 opens the third (forum) tab
        if (searchType == 0) {
            // Type 0 selects the game tab. A type outside 0, 1 and 3, such as 2, matches none of
            // these branches, leaving currentTab at 0 and the pager on its first page.
            currentTab = 0;
            viewPager.setCurrentItem(0);
        } else if (searchType == 1) {
            currentTab = 1;
            viewPager.setCurrentItem(1);
        } else if (searchType == 3) {
            currentTab = 2;
            viewPager.setCurrentItem(2);
        }

        layoutBadges(indicator, gameFragment, userFragment, forumFragment);
    }

    /**
     * Stores the keyword and runs it only on the child at currentTab. If currentTab is outside
     * 0..2 or that child is not built yet, the keyword is only stored.
     */
    public void setKeyword(String keyword) {
        this.searchName = keyword;
        if (currentTab == 0) {
            if (gameFragment != null) {
                gameFragment.search(this.searchName);
            }
        } else if (currentTab == 1) {
            if (userFragment != null) {
                userFragment.search(this.searchName);
            }
        } else if (currentTab == 2) {
            if (forumFragment != null) {
                forumFragment.search(this.searchName);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back arrow finishes the whole host activity, not just this fragment.
        if (v.getId() == R.id.iv_title_back) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, because the three keys are read without a check. A
        // missing int key yields 0, which routes to the game tab.
        searchName = getArguments().getString("search_name");
        searchType = getArguments().getInt("search_type");
        searchFromType = getArguments().getInt("search_from_type");

        // The children must exist before search runs; otherwise search finds null fragments and
        // only stores the keyword.
        initFragments();
        search(searchName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When shouldCreateView is false, the earlier mView is returned and initViews is skipped,
        // so the pager, indicator and badges are not rebuilt.
        if (!shouldCreateView()) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_search_tab_0278, container, false);

        initViews();
        return mView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCountChanged(int count) {
        // Negative counts are shown as 0; for example, -1 becomes "0".
        setUserBadgeText(String.valueOf(count < 0 ? 0 : count));
    }

    @Override
    public void onForumCountChanged(int count) {
        setForumBadgeText(String.valueOf(count < 0 ? 0 : count));
    }

    @Override
    public void setResultCount(int count) {
        // Game results arrive through PageCallback rather than a count listener, but they are
        // clamped the same way.
        setGameBadgeText(String.valueOf(count < 0 ? 0 : count));
    }

    /**
     * A pager adapter over the fragment list it is given. getItemPosition returns POSITION_NONE,
     * so notifyDataSetChanged makes the pager drop every page and instantiate it again, rather
     * than keep the existing ones.
     */
    class SearchPagerAdapter extends FragmentStatePagerAdapter {

        FragmentManager fragmentManager;
        private List<Fragment> fragments;

        public SearchPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragmentManager = fragmentManager;
        }

        public void setFragments(List<Fragment> fragments) {
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            // Returns null for an empty or missing list. Otherwise arg0 must lie in 0..size-1,
            // since List.get throws for any other index.
            return fragments == null || fragments.size() == 0 ? null : fragments.get(arg0);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position without a title gets an empty string, so the title list may be shorter
            // than the fragment list without an exception.
            return tabTitles.size() > position ? tabTitles.get(position) : "";
        }

        @Override
        public Object instantiateItem(ViewGroup arg0, int arg1) {

            return super.instantiateItem(arg0, arg1);

        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

    }

    /**
     * Routes the keyword by searchType, not by currentTab: types 0 and 2 go to the game tab and
     * type 1 to the user tab. Any other type only stores the keyword.
     */
    public void search(String searchName) {
        this.searchName = searchName;
        if (searchType == 0 || searchType == 2) {
            if (gameFragment != null) {
                gameFragment.search(this.searchName);
            }
        } else if (searchType == 1) {
            if (userFragment != null) {
                userFragment.search(this.searchName);
            }
        } else if (searchType == 0) {
            if (forumFragment != null) {
                forumFragment.search(this.searchName);
            }
        }
    }

    public void setParentFragment(SearchFragment parent) {
        mParentFragment = parent;
    }

    /**
     * Creates a badge on the indicator view for each child that exists and places it just right of
     * that tab's title, treating tabs as equal slices of the screen width. For example, a 1080 px
     * screen with three tabs gives labelWidth 360. A 60 px user title then puts its badge at 360 +
     * 180 + 30 = 570 px, plus a 5 dp gap.
     */
    private void layoutBadges(View indicatorView, Fragment gameFragment, Fragment userFragment, Fragment forumFragment) {
        // Returning early here leaves all three badges null.
        if (indicatorView == null) {
            return;
        }

        final int screenWidth = getActivity().getApplicationContext().getResources().getDisplayMetrics().widthPixels; // 屏幕宽度
        int fieldCount = 0;
        if (gameFragment != null) {
            gameBadge = new BadgeView(getActivity(), indicatorView);
            fieldCount++;
        }

        if (userFragment != null) {
            userBadge = new BadgeView(getActivity(), indicatorView);
            fieldCount++;
        }

        if (forumFragment != null) {
            forumBadge = new BadgeView(getActivity(), indicatorView);
            fieldCount++;
        }

        // Every badge sits 6 dp below the top of the indicator.
        final int topMargin = UiUtils.dp2px(getActivity(), 6.0F);
        if (gameBadge != null) {
            float width = UiUtils.measureTextWidth(new TextView(getActivity()), tabTitles.get(0));
            int labelWidth = screenWidth / fieldCount;
            int left = (int) (labelWidth * 0 + labelWidth / 2 + width / 2.0f);
            left = left + UiUtils.dp2px(getActivity(), 5.0F);
            styleBadge(gameBadge, left, topMargin);
        }

        if (userBadge != null) {
            float width = UiUtils.measureTextWidth(new TextView(getActivity()), tabTitles.get(1));
            int labelWidth = screenWidth / fieldCount;
            int left = (int) (labelWidth * 1 + labelWidth / 2 + width / 2.0f);
            left = left + UiUtils.dp2px(getActivity(), 5.0F);
            styleBadge(userBadge, left, topMargin);
        }

        if (forumBadge != null) {
            float width = UiUtils.measureTextWidth(new TextView(getActivity()), tabTitles.get(2));
            int labelWidth = screenWidth / fieldCount;
            int left = (int) (labelWidth * 2 + labelWidth / 2 + width / 2.0f);
            left = left + UiUtils.dp2px(getActivity(), 5.0F);
            styleBadge(forumBadge, left, topMargin);
        }
    }

    /**
     * Applies the shared size, colour and bold style, then leaves the badge hidden until its count
     * setter shows it.
     */
    private void styleBadge(BadgeView badge, int left, int top) {
        badge.setBadgeTextColor(getResources().getColor(R.color.white));
        badge.setBadgeTextSize(UiUtils.dp2px(getActivity(), 8.0F));
        badge.setBadgeSize(UiUtils.dp2px(getActivity(), 12.0F));
        badge.setTypefaceStyle(Typeface.BOLD);
        badge.setBadgeMargin(left, top);
        badge.setGravity(Gravity.CENTER);
        badge.hide(true);
    }
}
