/*
 * Keeps a video pager's current item in step with the page on screen. When a page is selected, or
 * when the first page sits fully settled, it looks up that page's view. It then stores the
 * matching video as currentItem and hands both to bindPlayerToView.
 */
package com.sina.sina973.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.sina.sina973.custom.view.recyclerview.RecyclerViewPager;

class VideoPageChangeListener implements RecyclerViewPager.OnPageChangedListener {
    final VideoStreamFragment fragment;
    final LinearLayoutManager layoutManager;

    VideoPageChangeListener(VideoStreamFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the first page at zero offset is handled here; every other page goes through
        // onPageSelected.
        if (positionOffset == 0.0f && positionOffsetPixels == 0 && position == 0) {
            View layout = this.layoutManager.findViewByPosition(position);
            // A page whose view is not laid out is skipped, and currentItem stays as it was.
            if (layout != null) {
                this.fragment.currentItem = this.fragment.videoItems.get(position);
                this.fragment.bindPlayerToView(layout, this.fragment.currentItem);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        View layout = this.layoutManager.findViewByPosition(position);
        if (layout != null) {
            // position is used directly as an index into videoItems, so the pager and the list
            // must have the same length.
            this.fragment.currentItem = this.fragment.videoItems.get(position);
            this.fragment.bindPlayerToView(layout, this.fragment.currentItem);
        }
    }

    @Override
    public void onPageScrollStateChanged(int flag) {
    }
}
