package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.activity.ExchangeLogicActivity;
import com.sina.sina973.returnmodel.ExchangeReturnModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Exchange button of a row whose codes are not used up: opens the exchange flow for the item, or
 * the login for a logged-out user.
 */
class ExchangeStartClickListener implements View.OnClickListener {
    final ExchangeListFragment.ExchangeAdapter holder;
    final ExchangeReturnModel item;

    ExchangeStartClickListener(ExchangeListFragment.ExchangeAdapter holder, ExchangeReturnModel item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (UserManager.getInstance().isLogin()) {
            ExchangeLogicActivity.start(holder.outer.getActivity(), item);
        } else {
            UserManager.getInstance().doLogin(holder.outer.getActivity());
        }
    }
}
