/*
 * Passes scroll events from the recommend fragment's list back to that fragment, which decides
 * what to do with its video player.
 */
package com.sina.sina973.fragment;

import android.widget.AbsListView;

class FragmentScrollListener implements AbsListView.OnScrollListener {
    final RecommendFragment fragment;

    FragmentScrollListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This fires on every scroll callback, flings included, so checkPlayerPosition is called
        // far more often than updateVisibleVideo.
        fragment.checkPlayerPosition();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // updateVisibleVideo runs after scrolling settles rather than on every frame.
        if (scrollState == SCROLL_STATE_IDLE) {
            fragment.updateVisibleVideo();
        }
    }
}
