package com.sina.sina973.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches on the complaint text for the text field while a finger is down, so the field
 * scrolls its own text instead of the page around it.
 */
class ContentTouchListener implements View.OnTouchListener {
    final ComplainFragment fragment;

    ContentTouchListener(ComplainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }
}
