/*
 * Builds a tabbed pager of forum section lists. The first tab holds the sections the user follows
 * and each further tab holds one hot type from HotTypeManager's cache. loadData fills the parallel
 * titles and pages lists, and marks the section whose id came from the intent as chosen. The lists
 * are rebuilt and the adapter refreshed when an AttendChangeEvent or SectionChangeEvent arrives.
 * The pager adapter drops pages other than the first when they are destroyed and recreates them on
 * demand from the same source lists.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import core.framework.app.common.event.AttendChangeEvent;
import core.framework.app.common.event.SectionChangeEvent;

import com.sina.sina973.R;
import com.sina.sina973.activity.ForumSectionSearchActivity;
import com.sina.sina973.bussiness.forum.section.AttendTypeManager;
import com.sina.sina973.bussiness.forum.section.HotTypeManager;
import com.sina.sina973.custom.viewpagerindicator.TabUnderlinePageIndicator;
import com.sina.sina973.returnmodel.HotTypeDetail;
import com.sina.sina973.returnmodel.HotTypeReturnModel;
import com.sina.sina973.utils.CommonUtils;
import com.sina.sina973.utils.ViewHelper2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForumSectionFragment2 extends BaseFragment2 implements View.OnClickListener {

    private ViewPager viewPager;
	private ForumPagerAdapter pagerAdapter;
    /**
     * titles and pages stay parallel: index 0 is the followed-sections tab, and index i is hot
     * type i-1.
     */
    private List<String> titles = new ArrayList<String>();
    private List<SectionListFragment> pages = new ArrayList<SectionListFragment>();
    private ViewGroup tabContainer;
    protected View sectionSelectView;
    /**
     * Hot types copied from the cache; the list is new but holds the cached model objects, so
     * choosed flags set here also appear on them.
     */
    private List<HotTypeReturnModel> hotTypes = new ArrayList<HotTypeReturnModel>();
    private List<HotTypeDetail> followedSections = new ArrayList<HotTypeDetail>();
    /**
     * Section id from the intent's "sectionId" extra, used to mark which section is chosen.
     */
    private String sectionId;
    private TabUnderlinePageIndicator tabIndicator;
    /**
     * 返回键关闭页面
     */
    private void close() {
        getActivity().finish();
        getActivity().overridePendingTransition(
                R.anim.activity_stay,
                R.anim.slide_out_bottom);
    }

    /**
     * Called in onCreate and again on every attend or section change event, so it clears and
     * rebuilds titles and pages each time.
     */
    protected void loadData() {
        sectionId = getActivity().getIntent().getStringExtra("sectionId");
        followedSections = AttendTypeManager.getInstance().getTypes();
        // A null result becomes an empty list, so the followed-sections page is always created.
        if (followedSections == null) {
            followedSections = new ArrayList<HotTypeDetail>();
        }
        //需要标记选中的部分
        markSelectedSection();
        titles.clear();
        titles.add("我关注的");

        List<HotTypeReturnModel> cache = HotTypeManager.getInstance().getCache();
        // For example, 3 cached hot types give 4 titles and 4 pages: "我关注的" followed by the 3
        // labels.
        hotTypes = cache != null ? new ArrayList<HotTypeReturnModel>(cache) : new ArrayList<HotTypeReturnModel>();
        //需要标记选中的部分
        markSelectedDetail();
        if (hotTypes != null && hotTypes.size() > 0) {
            for (HotTypeReturnModel model : hotTypes) {
                titles.add(model.getLabel());
            }
        }

        pages.clear();
        if (null != followedSections) {
            SectionListFragment page1 = new SectionListFragment();
            page1.setSections(followedSections);
            pages.add(page1);
        }

        if (hotTypes != null && hotTypes.size() > 0) {
            for (HotTypeReturnModel model : hotTypes) {
                SectionListFragment page = new SectionListFragment();
                page.setSections(model.getList());
                pages.add(page);
            }
        }
    }

    private void initToolbar() {
        mView.findViewById(R.id.fl_left).setOnClickListener(this);

        tabContainer = (ViewGroup) mView.findViewById(R.id.fl_rig_content);
        // The search icon is tagged with its drawable id and added only when no child carries that
        // tag, so calling this again on a reused view does not add a second icon.
        if (tabContainer.findViewWithTag(R.drawable.section_search_bg) == null) {
            ImageView anim = new ImageView(getActivity());
            anim.setBackgroundResource(R.drawable.section_search_bg);
            anim.setTag(R.drawable.section_search_bg);
            tabContainer.setPadding(CommonUtils.dpToPx(getActivity(), 5), 0, CommonUtils.dpToPx(getActivity(), 10),0);
            tabContainer.addView(anim);
        }
        tabContainer.setOnClickListener(this);

        sectionSelectView = mView.findViewById(R.id.section_searchbar);
        ViewHelper2.setTitleText(sectionSelectView, "选择版块");
        ViewHelper2.setIconClickListener(sectionSelectView, this);
        ViewHelper2.hideDivider(sectionSelectView);
    }

    /**
     * Runs on every onCreateView, including when mView is reused, and sets a new ForumPagerAdapter
     * each time.
     */
    private void initPager() {
        initToolbar();
        tabIndicator = (TabUnderlinePageIndicator) mView.findViewById(R.id.indicator);
        viewPager = (ViewPager) mView.findViewById(R.id.container);
        pagerAdapter = new ForumPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabIndicator.setViewPager(viewPager);
    }

    /**
     * Marks only the followed section whose id equals sectionId as chosen and clears the others;
     * with a null or empty sectionId, flags are left as they were.
     */
    private void markSelectedSection() {
        if (null != sectionId && !TextUtils.isEmpty(sectionId) && null != followedSections) {
            for (int i = 0; i < followedSections.size(); i++) {
                if (followedSections.get(i).getAbsId().equals(sectionId)) {
                    followedSections.get(i).setChoosed(true);
                } else {
                    followedSections.get(i).setChoosed(false);
                }
            }
        }
    }
    
    /**
     * Does the same marking as markSelectedSection across every section list of every hot type.
     */
    private void markSelectedDetail() {
        if (null != sectionId && !TextUtils.isEmpty(sectionId) && null != hotTypes) {
            for (int i = 0; i < hotTypes.size(); i++) {
                for (int j = 0; j < hotTypes.get(i).getList().size(); j++) {
                    if (hotTypes.get(i).getList().get(j).getAbsId().equals(sectionId)) {
                        hotTypes.get(i).getList().get(j).setChoosed(true);
                    } else {
                        hotTypes.get(i).getList().get(j).setChoosed(false);
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread; it rebuilds the data, then refreshes the adapter only once
     * initPager has created it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttendChange(AttendChangeEvent event) {
    	loadData();

        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.fl_left == viewId) {
        	close();
        } else if (R.id.fl_rig_content == viewId) {
            Intent intent = new Intent(getActivity(), ForumSectionSearchActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Registered before loadData and unregistered in onDestroy.
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When needCreateView() is false, the earlier mView is kept and only the pager is set up
        // again.
        if (needCreateView()) {
            mView = inflater.inflate(R.layout.fragment_forum_section, container, false);
        }
        initPager();
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSectionChange(SectionChangeEvent event) {
    	loadData();

        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pager adapter serving the SectionListFragment held at the same index of pages.
     */
    class ForumPagerAdapter extends FragmentStatePagerAdapter {
        public ForumPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The first page is always kept. Any other destroyed page is set to null in pages so
         * getItem builds a fresh one.
         */
        @Override
        public void destroyItem(ViewGroup vp,int position,Object object) {
            super.destroyItem(vp,position,object);
            // The index check covers pages having shrunk after loadData rebuilt it.
            if(position < pages.size()) {
                if(position != 0){//不去刷新首页
                    pages.set(position, null);
                }
            }
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        /**
         * A null slot is rebuilt from followedSections for index 0 or from hotTypes.get(i - 1)
         * otherwise, and stored back. For example, after tab 2 is destroyed, getItem(2) builds a
         * page from the second hot type's list.
         */
        @Override
        public Fragment getItem(int i) {
            SectionListFragment result = null;
            if(pages.get(i) == null){
                result = new SectionListFragment();
                if (i == 0) {
                    result.setSections(followedSections);
                } else {
                    result.setSections(hotTypes.get(i - 1).getList());
                }
            }else{
                result = pages.get(i);
            }
            if(pages.get(i) == null){//插入刷新过的新的对象
                pages.remove(i);
                pages.add(i, result);
            }
            return result;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
