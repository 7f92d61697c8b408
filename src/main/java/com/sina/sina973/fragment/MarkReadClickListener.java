package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.MyMessageDetailModel;

class MarkReadClickListener implements View.OnClickListener {
    final MessageListFragment.MessageListAdapter adapter;
    final MyMessageDetailModel model;
    final int position;

    MarkReadClickListener(MessageListFragment.MessageListAdapter adapter, MyMessageDetailModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    /**
     * Marks the message read in both adapter.items and the fragment's messages, so position must
     * index both lists.
     */
    @Override
    public void onClick(View v) {
        MessageListFragment.MessageListAdapter.access$3300(adapter, model);
        adapter.items.get(position).setIs_new(false);
        adapter.this$0.messages.get(position).setIs_new(false);
        // The local cache is cleared before access$4300 is given the updated adapter.items.
        adapter.this$0.clearLocalCache();
        MessageListFragment.access$4300(adapter.this$0, adapter.items);
        adapter.notifyDataSetChanged();
    }
}
