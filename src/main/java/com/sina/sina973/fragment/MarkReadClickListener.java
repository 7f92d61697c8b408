/*
 * Marks one message as read when its row is clicked: the adapter handles the click first, then
 * is_new is cleared in two lists, the stored messages are rewritten and the rows are redrawn.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.MyMessageDetailModel;

class MarkReadClickListener implements View.OnClickListener {
    final MyMessageFragment3.MessageAdapter adapter;
    final MyMessageDetailModel model;
    final int position;

    MarkReadClickListener(MyMessageFragment3.MessageAdapter adapter, MyMessageDetailModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.handleItemClick(model);
        // position must index both adapter.items and the fragment's messages, because the two
        // lists are updated separately.
        adapter.items.get(position).setIs_new(false);
        adapter.fragment.messages.get(position).setIs_new(false);
        // The local cache is cleared before saveMessages is given the updated adapter.items.
        adapter.fragment.clearLocalCache();
        adapter.fragment.saveMessages(adapter.items);
        adapter.notifyDataSetChanged();
    }
}
