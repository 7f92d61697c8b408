package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.returnmodel.MyMessageDetailModel;

/**
 * Marks the tapped attention message as read, stores the list and opens the page of the user it
 * is about.
 */
class MessageItemClickListener implements View.OnClickListener {
    final MyMessageFragment.MessageAdapter adapter;
    final int position;

    MessageItemClickListener(MyMessageFragment.MessageAdapter messageAdapter, int position) {
        this.adapter = messageAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MyMessageDetailModel model = adapter.messages.get(position);
        model.setIs_new(false);
        adapter.owner.saveMessages(adapter.messages);
        adapter.notifyDataSetChanged();
        OtherUserDetailFragment.start(adapter.owner.getActivity(), model.getAbsId());
    }
}
