/*
 * Hosts two search result tabs, a ForumSearchFragment at index 0 and a SearchUserFragment at index
 * 1, in a ViewPager driven by a TabPageIndicator, and puts a count badge beside each tab title.
 * onCreate reads search_name, search_type and search_from_type from the arguments, builds both
 * child fragments once with a shared Bundle carrying the keyword, and runs the first search.
 * onCreateView then inflates the layout, wires the pager and indicator, selects the starting tab
 * from searchType and places the badges. The children report result counts through
 * setCollectionBadgeCount and onCountChanged, which turn each count into a shown or hidden badge.
 * Later keywords go to one child, chosen either by the starting type or by currentTab.
 */
package com.sina.sina973.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.sina973.R;
import com.sina.sina973.custom.view.BadgeView;
import com.sina.sina973.custom.viewpagerindicator.TabPageIndicator;
import com.sina.sina973.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchTabFragment2 extends BaseFragment2 implements View.OnClickListener, ForumSearchFragment.SearchBaseCountListener, SearchUserFragment.SearchUserCountListener{
    String searchName ;
    /**
     * Starting tab taken from the search_type argument: 0 selects the collection tab and 1 the
     * user tab; any other value selects neither in initViews or in updateKeywordByType.
     */
    int searchType = 0;
    private int searchFromType = 0;
    ForumSearchFragment collectionFragment;
    SearchUserFragment userFragment;

    private TabPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    private BadgeView collectionBadge = null;
    private BadgeView userBadge = null;

    private SearchFragment mParentFragment;
    SearchFragment hostFragment;

    /**
     * Stores the keyword and sends it to the child matching searchType, the tab chosen at
     * creation, not the tab now showing; a child not yet built is skipped, and a searchType other
     * than 0 or 1 sends nothing.
     */
    public void updateKeywordByType(String keyword){
        searchName = keyword;
        if(searchType ==0){
            if(null!=collectionFragment){
                collectionFragment.search(searchName);
            }
        }else if(searchType == 1){
            if(null!=userFragment){
                userFragment.search(searchName);
            }
        }

    }

    /**
     * Same routing as updateKeywordByType but keyed on currentTab, which initViews sets to the
     * starting tab.
     */
    public void updateKeywordByTab(String keyword){
        searchName = keyword;
        if(currentTab ==0){
            if(null!=collectionFragment){
                collectionFragment.search(searchName);
            }
        }else if(currentTab ==1){
            if(null!=userFragment){
                userFragment.search(searchName);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Top_back_Layout:
                getActivity().finish();
                break;
        }
    }

    /**
     * Pager adapter over the outer fragments list; the fragmentManager field holds the same
     * manager passed to super.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;
        FragmentManager fragmentManager ;
        public void setFragments(List<Fragment> fragments) {
            this.fragments = fragments;
        }

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();

        }

        /**
         * Returning POSITION_NONE makes the ViewPager treat every page as removed on
         * notifyDataSetChanged, so all pages are rebuilt rather than kept.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int arg0) {
            // With no list or an empty list there is no page to return; getCount also reports 0 in
            // both cases.
            if (fragments == null || fragments.size() == 0) {
                return null;
            }
            return fragments.get(arg0);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the outer tabTitles list; a position past its end gets an empty
            // title instead of throwing.
            if(tabTitles.size()>position){
                return tabTitles.get(position);
            }
            return "";
        }

        @Override
        public Object instantiateItem(ViewGroup arg0, int arg1) {
            return super.instantiateItem(arg0, arg1);
        }

    }

    /**
     * Both lists are filled once by initFragments and kept in the same order: index 0 is the
     * collection tab, index 1 the user tab.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> tabTitles = new ArrayList<String>();

    /**
     * Creates a badge for each non-null child, anchored on rootView (the indicator), and offsets
     * it so it sits just right of that tab's centred title.
     */
    private void initBadges(View rootView, Fragment fragment1, Fragment fragment2){
        if(rootView ==null){
            return;
        }

        //获取屏幕属性
        DisplayMetrics dm = getActivity().getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        //计算标签数量
        int tabCount = 0;
        // tabCount is the number of non-null children and divides the screen width evenly between
        // them; with both children it is 2.
        if(fragment1 != null){
            tabCount += 1;
            collectionBadge = new BadgeView(getActivity(), rootView);
        }
        if(fragment2 != null){
            tabCount += 1;
            userBadge = new BadgeView(getActivity(), rootView);
        }
        //设置 BadgeView
        int topDP = 6;
        int marginTopDP = UiUtils.dp2px(getActivity(), topDP);
        //第一标签
        if(collectionBadge != null){
            TextView tv = new TextView(getActivity());
            float textWidth = UiUtils.measureTextWidth(tv,tabTitles.get(0));
            // Example: a 1080 px wide screen with two tabs gives tabWidth 540; a title 60 px wide
            // puts leftDPStart at 0 + 270 + 30 = 300, the right edge of the centred title, and the
            // dp2px value for 5 is then added as a gap.
            int tabWidth = screenWidth /tabCount;
            int leftDPStart = (int)(tabWidth * 0 + tabWidth/2 + textWidth/2);
            int marginLeftDP = UiUtils.dp2px(getActivity(), 5);
            int left = leftDPStart + marginLeftDP;
            styleBadge(collectionBadge, left, marginTopDP);
        }
        //第二标签
        if(userBadge != null){
            TextView tv = new TextView(getActivity());
            float textWidth = UiUtils.measureTextWidth(tv,tabTitles.get(1));
            int tabWidth = screenWidth /tabCount;
            // The second tab is shifted by one tabWidth: with the same numbers, 540 + 270 + 30 =
            // 840 before the gap. tabTitles.get(1) needs both titles, which initFragments adds.
            int leftDPStart = (int)(tabWidth * 1 + tabWidth/2 + textWidth/2);
            int marginLeftDP = UiUtils.dp2px(getActivity(), 5);
            int left = leftDPStart + marginLeftDP;
            styleBadge(userBadge, left, marginTopDP);
        }
    }

    /**
     * Applies the shared look and the computed margin, then calls hide(true) so every badge starts
     * hidden until a count arrives.
     */
    private void styleBadge(BadgeView badgeView, int left, int top){
        badgeView.setBadgeTextColor(getResources().getColor(R.color.big_title));
        badgeView.setBadgeTextSize(UiUtils.dp2px(getActivity(),8));
        int sizeDP = 12;
        badgeView.setBadgeSize(UiUtils.dp2px(getActivity(), sizeDP));
        badgeView.setTypefaceStyle(Typeface.BOLD);
        badgeView.setBadgeMargin(left, top);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.hide(true);
    }

    /**
     * A value of "0" hides the badge instead; any other string replaces the text and shows the
     * badge only if it isn't already shown, so repeated counts only update the text. Needs
     * collectionBadge to have been created by initBadges.
     */
    private void showCollectionBadge(String value){
        if(new String("0").equalsIgnoreCase(value)){
            hideCollectionBadge();
            return;
        }
        collectionBadge.setBadgePadding(UiUtils.dp2px(getActivity(),3));
        collectionBadge.setText(value);//badge显示的文字
        if(collectionBadge.isShown()){
            return;
        }
        collectionBadge.show(true);
    }

    private void showUserBadge(String value){
        if(new String("0").equalsIgnoreCase(value)){
            hideUserBadge();
            return;
        }
        userBadge.setBadgePadding(UiUtils.dp2px(getActivity(),3));
        userBadge.setText(value);//badge显示的文字
        if(userBadge.isShown()){
            return;
        }
        userBadge.show(true);
    }

    /**
     * Calls hide only while the badge is shown, so a repeated zero count does not run hide again.
     */
    private void hideCollectionBadge(){
        if(!collectionBadge.isShown()){
            return;
        }
        collectionBadge.hide(true);
    }

    private void hideUserBadge(){
        if(!userBadge.isShown()){
            return;
        }
        userBadge.hide(true);
    }

    /**
     * Count callback from ForumSearchFragment; negatives are clamped to 0, so -3 hides the badge
     * just as 0 does, while 12 shows "12".
     */
    @Override
    public void setCollectionBadgeCount(int count) {
        if(count < 0)count=0;
        showCollectionBadge(String.valueOf(count));
    }

    /**
     * Count callback from SearchUserFragment, handled the same way for the user badge.
     */
    @Override
    public void onCountChanged(int count) {
        if(count < 0)count=0;
        showUserBadge(String.valueOf(count));
    }

    /**
     * Guarded by the list sizes so a second call on the same instance adds no children or titles
     * twice. Both children receive the same Bundle, so each reads the same search_name.
     */
    private void initFragments(){
        if(fragments.size()<=0){
            collectionFragment = new ForumSearchFragment();
            Bundle bundle = new Bundle();
            bundle.putString("search_name", this.searchName);
            collectionFragment.setArguments(bundle);

            collectionFragment.setCountListener(this);
            fragments.add(collectionFragment);

            userFragment = new SearchUserFragment();
            userFragment.setCountListener(this);
            userFragment.setArguments(bundle);
            fragments.add(userFragment);
        }

        if(tabTitles.size()<=0){
            tabTitles.add("合集");
            tabTitles.add("用户");
        }

        // The cast needs the parent to be a SearchFragment; when there is no parent fragment the
        // null passes through.
        hostFragment = (SearchFragment) this.getParentFragment();
    }

    /**
     * Needs mView inflated and initFragments run first, since the adapter takes the fragments list
     * and initBadges reads both titles.
     */
    private void initViews(){
        viewPager= (ViewPager) mView.findViewById(R.id.viewpager_tab);

        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);

        TabPageIndicator indicator = ((TabPageIndicator) mView.findViewById(R.id.indicator));

        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new TabPageChangeListener(this));

        //初始默认显示
        if(this.searchType == 0){
            // currentTab is kept in step with the selected page so updateKeywordByTab targets the
            // same child; other searchType values leave currentTab at 0 and the pager on its first
            // page.
            currentTab = 0;
            viewPager.setCurrentItem(0);
        }  else if(this.searchType == 1){
            currentTab = 1;
            viewPager.setCurrentItem(1);
        }

        // The indicator is the anchor view for both badges; the casts only widen the types and
        // pass nulls through.
        initBadges(indicator, (Fragment) collectionFragment, (Fragment) userFragment);
    }
    int currentTab = 0;

    /**设置父容器fragment**/
    public void setParentFragment(SearchFragment parentFragment) {
        mParentFragment = parentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here; missing keys give null for search_name and 0 for
        // the two ints, which selects the collection tab.
        searchName = getArguments().getString("search_name");
        searchType = getArguments().getInt("search_type");
        searchFromType = getArguments().getInt("search_from_type");

        initFragments();
        // Runs after initFragments so the child for searchType exists and receives the starting
        // keyword.
        updateKeywordByType(searchName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When shouldCreateView() reports false, the earlier mView is returned and initViews is
        // not rerun, so the pager and badges are not rebuilt.
        if(!shouldCreateView()){
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_search_tab,container,false);

        initViews();
        return mView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
