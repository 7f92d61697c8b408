/*
 * Handles child clicks in the game detail's exchange list: a logged-in user opens the exchange
 * screen for the clicked item, and any other user is sent to login.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sina.sina973.activity.ExchangeLogicActivity;
import com.sina.sina973.returnmodel.ExchangeReturnModel;
import com.sina.sina973.sharesdk.UserManager;

class ExchangeClickListener2 implements BaseQuickAdapter.OnItemChildClickListener {
    final GameDetailFragment fragment;

    ExchangeClickListener2(GameDetailFragment owner) {
        fragment = owner;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (UserManager.getInstance().isLogin()) {
            // The position indexes fragment.exchangeList directly, so the adapter rows must match
            // that list one for one.
            ExchangeLogicActivity.start(fragment.getActivity(), (ExchangeReturnModel) fragment.exchangeList.get(i));
        } else {
            UserManager.getInstance().doLogin(fragment.getContext());
        }
    }
}
