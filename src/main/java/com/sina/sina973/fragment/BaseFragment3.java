package com.sina.sina973.fragment;

/**
 * Base of tab screens that do their first work only when first shown to the user.
 */
public class BaseFragment3 extends BaseFragment2 {

    /**
     * Runs once, the first time the screen is visible with its view in place.
     */
    protected void onFirstVisible() {
    }

    @Override
    protected void onLazyInit() {
        onFirstVisible();
    }
}
