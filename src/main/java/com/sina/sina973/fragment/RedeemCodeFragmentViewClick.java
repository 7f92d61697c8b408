/*
 * ButterKnife click binding for another view on the redeem code list. Repeat clicks are debounced,
 * and each accepted click goes with its view to onViewClicked.
 */
package com.sina.sina973.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RedeemCodeFragmentViewClick extends DebouncingOnClickListener {
  final MyRedeemCodeListFragment_ViewBinding binding;
  final MyRedeemCodeListFragment target;

  RedeemCodeFragmentViewClick(MyRedeemCodeListFragment_ViewBinding binding, MyRedeemCodeListFragment myRedeemCodeListFragment) {
    this.binding = binding;
    this.target = myRedeemCodeListFragment;
  }

  @Override
  public void doClick(View view) {
    this.target.onViewClicked(view);
  }
}
