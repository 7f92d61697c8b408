/*
 * Builds a horizontally scrolling row of text tabs from the pager adapter's page titles.
 * setViewPager registers this view as the pager's page change listener and calls
 * notifyDataSetChanged, which rebuilds every tab and then selects the pager's current item.
 * Selection runs both ways through setCurrentItem: a tab tap sets the pager item, and the pager's
 * onPageSelected calls setCurrentItem to recolour the tabs. The pager is moved only when its item
 * differs, which keeps the two from calling each other without end. All three page callbacks are
 * forwarded to the one listener given to setOnPageChangeListener.
 */
package com.sina.sina973.custom.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs, one per page title of a ViewPager; tapping a tab shows its page and the tab of the
 * shown page is selected. Page changes are passed on to the listener set here.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * Holds the tabs in page order, so child i belongs to page i; subclasses read it to find the
     * selected tab.
     */
    protected final LinearLayout tabLayout;
    protected ViewPager viewPager;
    protected ViewPager.OnPageChangeListener listener;
    /**
     * Index last passed to setCurrentItem; it is not checked against the tab count, so it can lie
     * outside the row.
     */
    protected int selectedIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        // Setting the same pager again returns early, so the pager never gets this listener twice.
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Copied into a final local because the click listener runs later and needs this tab's
            // own index.
            final int index = i;
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            // A null title gives an empty tab, so tab indexes still line up with pages.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            // 12 dp of side padding converted to pixels, for example 36 px at density 3.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Re-selects the pager's current item so the freshly built tabs show which page is
        // current.
        setCurrentItem(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    public void setCurrentItem(int index) {
        selectedIndex = index;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tab = tabLayout.getChildAt(i);
            tab.setSelected(i == index);
            // A tab is its title, or a row that holds its title first.
            View title = tab instanceof ViewGroup ? ((ViewGroup) tab).getChildAt(0) : tab;
            if (title instanceof TextView) {
                ((TextView) title).setTextColor(i == index ? Color.parseColor("#ff8a00") : Color.parseColor("#343434"));
            }
        }
        // When called from onPageSelected the pager already shows index, so it is not set again
        // and no second callback follows.
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        // Tabs are recoloured before the outside listener hears of the selection.
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
