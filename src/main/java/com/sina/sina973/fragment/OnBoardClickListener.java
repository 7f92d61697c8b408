/*
 * Butter Knife click binding for the onboard fragment. DebouncingOnClickListener drops rapid
 * repeat clicks before doClick is reached.
 */
package com.sina.sina973.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards doClick to the fragment's no-argument onClick.
 */
class OnBoardClickListener extends DebouncingOnClickListener {
    final OnBoardFragment_ViewBinding binding;

    final OnBoardFragment fragment;

    OnBoardClickListener(OnBoardFragment_ViewBinding binding, OnBoardFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is not passed on.
        this.fragment.onClick();
    }
}
