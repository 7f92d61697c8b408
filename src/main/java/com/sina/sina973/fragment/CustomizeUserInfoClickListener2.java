/*
 * Debounced click listener that holds a view binding and its fragment. Each click calls the
 * fragment's no-argument onClick, so the clicked view is not passed on.
 */
package com.sina.sina973.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CustomizeUserInfoClickListener2 extends DebouncingOnClickListener {
	final CustomizeUserInfoFragment_ViewBinding binding;
	final CustomizeUserInfoFragment fragment;

	CustomizeUserInfoClickListener2(CustomizeUserInfoFragment_ViewBinding binding, CustomizeUserInfoFragment fragment) {
		super();
		this.binding = binding;
		this.fragment = fragment;
	}

	@Override
	public void doClick(View view) {
		fragment.onClick();
	}
}
