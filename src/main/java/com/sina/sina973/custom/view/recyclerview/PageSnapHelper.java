package com.sina.sina973.custom.view.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Makes a RecyclerView snap to one full item at a time and reports page scrolls, the selected
 * page (once scrolling settles on a new one) and scroll state changes to an
 * OnPageChangedListener.
 */
public class PageSnapHelper extends PagerSnapHelper {
    private int currentPage = -1;

    public void attach(RecyclerView recyclerView, final LinearLayoutManager layoutManager,
                       final RecyclerViewPager.OnPageChangedListener listener) {
        attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(newState);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snap = findSnapView(layoutManager);
                    int page = snap == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(snap);
                    if (page != RecyclerView.NO_POSITION && page != currentPage) {
                        currentPage = page;
                        if (listener != null) {
                            listener.onPageSelected(page);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (listener != null) {
                    int first = layoutManager.findFirstVisibleItemPosition();
                    View view = layoutManager.findViewByPosition(first);
                    float offset = view == null || view.getHeight() == 0 ? 0 : -view.getTop() / (float) view.getHeight();
                    listener.onPageScrolled(first, offset, view == null ? 0 : -view.getTop());
                }
            }
        });
    }
}
