/*
 * Debounced click listener built by the ButterKnife view binding of MyRedeemCodeListFragment; each
 * click that passes the debounce is handed with its clicked view to the fragment's onViewClicked
 * method.
 */
package com.sina.sina973.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyRedeemCodeClickListener2 extends DebouncingOnClickListener {
    final MyRedeemCodeListFragment_ViewBinding binding;
    final MyRedeemCodeListFragment fragment;

    MyRedeemCodeClickListener2(MyRedeemCodeListFragment_ViewBinding redeemCodeListFragment_ViewBinding, MyRedeemCodeListFragment redeemCodeListFragment) {
        binding = redeemCodeListFragment_ViewBinding;
        fragment = redeemCodeListFragment;
    }

    @Override
    public void doClick(View p) {
        fragment.onViewClicked(p);
    }
}
