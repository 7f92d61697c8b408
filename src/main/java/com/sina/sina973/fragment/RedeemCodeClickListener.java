/*
 * Passes each click to MyRedeemCodeListFragment.onViewClicked with the clicked view; the Butter
 * Knife debouncing base class calls doClick and ignores further clicks until its re-enable, posted
 * to the main thread, has run.
 */
package com.sina.sina973.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RedeemCodeClickListener extends DebouncingOnClickListener {
    final MyRedeemCodeListFragment_ViewBinding binding;
    final MyRedeemCodeListFragment fragment;

    RedeemCodeClickListener(MyRedeemCodeListFragment_ViewBinding paramMyRedeemCodeListFragment_ViewBinding, MyRedeemCodeListFragment paramMyRedeemCodeListFragment) {
        this.binding = paramMyRedeemCodeListFragment_ViewBinding;
        this.fragment = paramMyRedeemCodeListFragment;
    }

    @Override
    public void doClick(View paramView) {
        this.fragment.onViewClicked(paramView);
    }
}
