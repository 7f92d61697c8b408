package com.sina.sina973.fragment;

/**
 * A page whose content loads (loadData) on the first scroll of its ScrollViewCustom, through
 * ScrollChangeListener; hasScrolled is set once that first scroll came.
 */
abstract class ScrollFragment extends BaseFragment2 {
    boolean hasScrolled = false;
}
