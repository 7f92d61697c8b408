package com.sina.sina973.fragment;

import android.view.View;

import butterknife.internal.b_2;

/**
 * Forwards a to the fragment's no-argument onClick.
 */
class OnBoardClickListener extends b_2 {
    final OnBoardFragment_ViewBinding binding;

    final OnBoardFragment fragment;

    OnBoardClickListener(OnBoardFragment_ViewBinding binding, OnBoardFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void a(View view) {
        this.fragment.onClick();
    }
}
