package com.sina.sina973.fragment;

import com.sina.sina973.returnmodel.MyMessageDetailModel;

import java.util.Comparator;

/**
 * Treats all message details as equal: compare always returns 0, so a stable sort leaves the list
 * in its original order.
 */
class MessageDetailComparator implements Comparator<MyMessageDetailModel> {
    final MyMessageFragment2 owner;

    MessageDetailComparator(MyMessageFragment2 myMessageFragment2) {
        this.owner = myMessageFragment2;
    }

    @Override // java.util.Comparator
    public int compare(MyMessageDetailModel myMessageDetailModel, MyMessageDetailModel myMessageDetailModel2) {
        return 0;
    }
}
