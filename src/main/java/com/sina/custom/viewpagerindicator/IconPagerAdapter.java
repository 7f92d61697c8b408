package com.sina.custom.viewpagerindicator;

/**
 * Pager adapter that gives an indicator icon for each page.
 */
public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
