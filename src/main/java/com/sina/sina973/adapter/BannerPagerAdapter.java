/*
 * Feeds a ViewPager a list of prebuilt views, one view per page. setViews copies the given views
 * into the adapter's own list, and the pager then adds, matches and removes those same view
 * objects.
 */
package com.sina.sina973.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a banner: one given view per page.
 */
public class BannerPagerAdapter extends PagerAdapter {
    private final List<View> views = new ArrayList<View>();

    public BannerPagerAdapter() {
    }

    public BannerPagerAdapter(Context context) {
    }

    /**
     * Passing null clears every page; the pager only sees the change after notifyDataSetChanged is
     * called.
     */
    public void setViews(List<View> views) {
        this.views.clear();
        if (views != null) {
            this.views.addAll(views);
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, so it is first detached from whatever holds it, such as
        // a container it was added to earlier.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged rebuild all pages from the current list.
        return POSITION_NONE;
    }
}
