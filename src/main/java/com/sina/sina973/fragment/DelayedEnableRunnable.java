/*
 * When run, asks the redeem code fragment reached through the adapter to load its codes, passing
 * true.
 */
package com.sina.sina973.fragment;

class DelayedEnableRunnable implements Runnable {
    final MyRedeemCodeListFragment.RedeemCodeAdapter holder;

    DelayedEnableRunnable(MyRedeemCodeListFragment.RedeemCodeAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.loadRedeemCodes(true);
    }
}
