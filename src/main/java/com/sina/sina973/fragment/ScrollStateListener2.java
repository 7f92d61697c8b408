/*
 * Records a RankFragment RecyclerView's scroll position in fields of that fragment. Every scroll
 * event clears trackScroll, and every state change resets savedPos to -1. When scrolling comes to
 * rest, savedPos takes the last visible position, read in the way that fits the layout manager
 * type. Only the plain linear case also stores the first visible position in scrollPos.
 */
package com.sina.sina973.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

class ScrollStateListener2 extends RecyclerView.OnScrollListener {
	final RankFragment fragment;	
	ScrollStateListener2(RankFragment fragment) {
		super();
		this.fragment = fragment;
	}
	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		fragment.trackScroll = false;
		// -1 stays in place while the list is moving, and also for a layout manager of any other
		// type.
		fragment.savedPos = -1;
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
			// GridLayoutManager extends LinearLayoutManager, so it must be tested first; a grid
			// sets savedPos but leaves scrollPos unchanged.
			if (layoutManager instanceof GridLayoutManager) {
				// 通过LayoutManager找到当前可视的最后一个Item的position
				fragment.savedPos = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
			} else if (layoutManager instanceof LinearLayoutManager) {
				fragment.savedPos = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
				fragment.scrollPos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
						
			} else if (layoutManager instanceof StaggeredGridLayoutManager) {
				StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
				// A staggered grid reports one last position per span, and the largest wins,
				// starting from -1. For example, spans reporting {7, 9} give savedPos 9.
				int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
				staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
				for (int p : lastPositions) if (p > fragment.savedPos) fragment.savedPos = p;
			}
			int lastVisibleItem = fragment.savedPos;
			recyclerView.getLayoutManager().getItemCount();
		}
		super.onScrollStateChanged(recyclerView, newState);
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		fragment.trackScroll = false;
		super.onScrolled(recyclerView, dx, dy);
	}
}
