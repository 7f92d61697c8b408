/*
 * Makes one withdraw amount the selected one in WithdrawValueAdapter. On click it clears every
 * stored checked state, marks the clicked holder's position, redraws the list and then updates the
 * fragment's selected value and payValue.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sina.sina973.returnmodel.WithdrawValue;

class WithdrawSelectListener implements View.OnClickListener {
    final WithdrawFragment.WithdrawValueAdapter adapter;
    final BaseViewHolder holder;
    final WithdrawValue value;

    WithdrawSelectListener(WithdrawFragment.WithdrawValueAdapter adapter, BaseViewHolder holder, WithdrawValue value) {
        this.adapter = adapter;
        this.holder = holder;
        this.value = value;
    }

    @Override
    public void onClick(View view) {

        // Keys 0 to size-1 are set false first, so only the clicked row stays checked afterwards.
        for (int i=0; i<adapter.checkedStates.size(); i++) {
            adapter.checkedStates.put(i, false);
        }

        adapter.checkedStates.setValueAt(this.holder.getAdapterPosition(), true);

        adapter.notifyDataSetChanged();

        // The fragment update runs before payValue is assigned below.
        adapter.fragment.updateSelectedValue();

        // The amount becomes text by string concatenation; for example, an amount of 50 gives
        // "50".
        adapter.fragment.payValue = this.value.getAmount() + "";
    }
}
