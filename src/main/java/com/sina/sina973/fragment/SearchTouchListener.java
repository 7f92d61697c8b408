package com.sina.sina973.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the search box brings back the search panel: the record list when the box is empty.
 * The touch is not consumed, so the box still takes focus.
 */
class SearchTouchListener implements View.OnTouchListener {
    final SearchFragment fragment;

    SearchTouchListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            fragment.updateSearchPanel();
        }
        return false;
    }
}
