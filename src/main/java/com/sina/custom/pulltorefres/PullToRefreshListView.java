/*
 * Uses a ListView as the refreshable view and turns "scrolling stopped with the last row shown"
 * into pullUp, so the next page is asked for by scrolling to the end. Fresh data is asked for only
 * by callers of pullDown.
 */
package com.sina.custom.pulltorefres;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Refreshable ListView: scrolling to its last row asks for the next page.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checked only when scrolling stops: with 20 rows, a last visible position of 19
                // is at least 19 and triggers; an empty list never does. pullUp itself drops the
                // call while refreshing or when the mode excludes pull up.
                if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                        && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    pullUp();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        return list;
    }
}
