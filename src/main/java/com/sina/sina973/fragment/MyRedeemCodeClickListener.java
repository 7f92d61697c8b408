/*
 * Debounced click listener that holds a view binding and its fragment. Each click, with the
 * clicked view, is passed to the fragment's onViewClicked.
 */
package com.sina.sina973.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyRedeemCodeClickListener extends DebouncingOnClickListener {
	final MyRedeemCodeListFragment_ViewBinding binding;
	final MyRedeemCodeListFragment fragment;

	MyRedeemCodeClickListener(MyRedeemCodeListFragment_ViewBinding binding, MyRedeemCodeListFragment fragment) {
		super();
		this.binding = binding;
		this.fragment = fragment;
	}

	@Override
	public void doClick(View view) {
		fragment.onViewClicked(view);
	}
}
