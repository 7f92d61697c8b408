package com.sina.sina973.fragment;

class DelayedEnableRunnable implements Runnable {
    final RedeemCodeHolder holder;

    DelayedEnableRunnable(RedeemCodeHolder holder) {
        this.holder = holder;
    }

    /**
     * Reloads the redeem code list through the holder's fragment, passing true.
     */
    @Override
    public void run() {
        holder.fragment.loadRedeemCodes(true);
    }
}
