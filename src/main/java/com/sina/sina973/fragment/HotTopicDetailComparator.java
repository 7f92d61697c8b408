/*
 * Compares HotTopicDetail items by returning 0 for every pair, so all items rank equal and a
 * stable sort keeps their existing order.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.returnmodel.HotTopicDetail;

import java.util.Comparator;

class HotTopicDetailComparator implements Comparator<HotTopicDetail> {
	final BoardDetailFragment owner;
	HotTopicDetailComparator(BoardDetailFragment owner) {
		this.owner = owner;
	}
	@Override
	public int compare(HotTopicDetail src, HotTopicDetail dst) {
		return 0;
	}
}
