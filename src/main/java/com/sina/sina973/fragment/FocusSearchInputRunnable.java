/*
 * Runs once the search page has settled. If the fragment still has an activity and a search box,
 * it asks the input method service to show the soft keyboard for that box.
 */
package com.sina.sina973.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Brings up the soft keyboard on the search box once the page has settled.
 */
class FocusSearchInputRunnable implements Runnable {
    final SearchFragment fragment;

    FocusSearchInputRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The runnable may run after the fragment has left its activity or before its view exists;
        // either case does nothing.
        if (fragment.getActivity() == null || fragment.searchEdit == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(fragment.searchEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
