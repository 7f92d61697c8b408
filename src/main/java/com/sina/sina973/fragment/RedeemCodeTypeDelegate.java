/*
 * Multi-type delegate for the redeem code adapter that maps every code to item type 0, so all rows
 * use the type 0 layout.
 */
package com.sina.sina973.fragment;

import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.sina.sina973.returnmodel.UserRedeemCode;

class RedeemCodeTypeDelegate extends MultiTypeDelegate<UserRedeemCode> {
    final MyRedeemCodeListFragment.RedeemCodeAdapter holder;
    final MyRedeemCodeListFragment fragment;

    RedeemCodeTypeDelegate(MyRedeemCodeListFragment.RedeemCodeAdapter redeemCodeAdapter, MyRedeemCodeListFragment myRedeemCodeListFragment) {
        this.holder = redeemCodeAdapter;
        this.fragment = myRedeemCodeListFragment;
    }

    @Override
    protected int getItemType(UserRedeemCode entity) {
        return 0;
    }
}
