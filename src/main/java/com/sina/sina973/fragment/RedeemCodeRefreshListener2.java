package com.sina.sina973.fragment;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.b_2;

class RedeemCodeRefreshListener2 implements b_2 {

    final MyRedeemCodeListFragment fragment;

    RedeemCodeRefreshListener2(MyRedeemCodeListFragment myRedeemCodeListFragment) {
        fragment = myRedeemCodeListFragment;
    }

    @Override
    public void b(@NonNull j refreshLayout) {
        fragment.loadRedeemCodes(false);
    }
}
