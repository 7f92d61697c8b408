/*
 * Debounced click listener built by the ButterKnife view binding of MvpRecommendListFragment; each
 * click that passes the debounce is handed with its view to the fragment's onClick method.
 */
package com.sina.sina973.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MvpRecommendClickListener extends DebouncingOnClickListener {
    final MvpRecommendListFragment_ViewBinding binding;
    final MvpRecommendListFragment fragment;

    MvpRecommendClickListener(MvpRecommendListFragment_ViewBinding mvpListFragment_ViewBinding, MvpRecommendListFragment mvpListFragment) {
        binding = mvpListFragment_ViewBinding;
        fragment = mvpListFragment;
    }

    @Override
    public void doClick(View p) {
        fragment.onClick(p);
    }
}
