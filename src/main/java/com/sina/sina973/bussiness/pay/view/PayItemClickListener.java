/*
 * Makes a row click a single-choice toggle: every other flag is cleared, the clicked flag flips,
 * and the list rebinds.
 */
package com.sina.sina973.bussiness.pay.view;

import android.view.View;

class PayItemClickListener implements View.OnClickListener {
    final PayItemAdapter adapter;
    final int position;

    PayItemClickListener(PayItemAdapter payItemAdapter, int position) {
        this.adapter = payItemAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < this.adapter.checkedStates.size(); i++) {
            if (i != this.position && this.adapter.checkedStates.get(i).booleanValue()) {
                this.adapter.checkedStates.set(i, Boolean.valueOf(false));
            }
        }
        // For example, [true,false,false] clicked at 2 gives [false,false,true]. Clicking 2 again
        // gives all false, and confirm then asks the user to pick a channel.
        if (this.adapter.checkedStates.get(this.position).booleanValue()) {
            this.adapter.checkedStates.set(this.position, Boolean.valueOf(false));
        } else {
            this.adapter.checkedStates.set(this.position, Boolean.valueOf(true));
        }
        this.adapter.notifyDataSetChanged();
    }
}
