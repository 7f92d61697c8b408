/*
 * Click listener that shows a fixed toast in the activity of the adapter's outer fragment,
 * whatever view was tapped. It sends no request.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.custom.view.ToastHelper;

class ExchangeCodeClickListener implements View.OnClickListener {
    final ExchangeListFragment.ExchangeAdapter holder;
    ExchangeCodeClickListener(ExchangeListFragment.ExchangeAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ToastHelper toast = new ToastHelper(holder.outer.getActivity());
        toast.setText3("该游戏太火，兑换码抢光啦~");
        toast.show();
    }
}
