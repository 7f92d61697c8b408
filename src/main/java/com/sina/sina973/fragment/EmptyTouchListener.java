package com.sina.sina973.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the empty album row are taken here, so the row shows no pressed state and opens
 * nothing.
 */
class EmptyTouchListener implements View.OnTouchListener {
    final MoreFragment.AlbumEmptyAdapter holder;

    EmptyTouchListener(MoreFragment.AlbumEmptyAdapter adapter) {
        holder = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
