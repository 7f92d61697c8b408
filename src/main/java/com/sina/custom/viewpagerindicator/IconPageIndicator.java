/*
 * Builds one ImageView per page from the pager's IconPagerAdapter and keeps the selected flag on
 * the icon of the current page. setViewPager must come first, since it registers this view with
 * the pager and runs notifyDataSetChanged, which reads that pager. Every page callback goes on to
 * the optional outside listener, and onPageSelected also moves the selection.
 */
package com.sina.custom.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of icons, one per page of a ViewPager whose adapter is an IconPagerAdapter; the icon of the
 * shown page is selected. Page changes are passed on to the listener set here.
 */
public class IconPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Background resource given to each icon when the row is rebuilt; 0 means no background is
     * set.
     */
    private int iconStyle;

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Sets the style resource the icons are drawn with (a drawable selector for each icon). */
    public void setIconStyles(int resId) {
        // Styles the icons already built, while the stored id covers icons made by later rebuilds.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(resId);
        }
        iconStyle = resId;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void notifyDataSetChanged() {
        // Views go before the adapter check, so with no pager, or an adapter that is not an
        // IconPagerAdapter, the row is left empty.
        removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (!(adapter instanceof IconPagerAdapter)) {
            return;
        }
        IconPagerAdapter icons = (IconPagerAdapter) adapter;
        for (int i = 0; i < icons.getCount(); i++) {
            ImageView view = new ImageView(getContext());
            view.setImageResource(icons.getIconResId(i));
            if (iconStyle != 0) {
                view.setBackgroundResource(iconStyle);
            }
            addView(view);
        }
        // Marks the pager's current page; for example, page 2 of 4 leaves only the third icon
        // selected.
        setCurrentItem(viewPager.getCurrentItem());
    }

    public void setCurrentItem(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // An index outside 0 to childCount - 1 leaves no icon selected.
            getChildAt(i).setSelected(i == index);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The selection moves before the outside listener hears of the page.
        setCurrentItem(position);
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
