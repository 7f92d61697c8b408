package com.sina.sina973.fragment;

import com.sina.sina973.returnmodel.MyMessageDetailModel;

import java.util.Comparator;

/**
 * Orders cached messages newest first by their update time; a missing time sorts last.
 */
class MessageComparator implements Comparator<MyMessageDetailModel> {
    final MyMessageFragment fragment;
    final MyMessageFragment2 positionFragment;

    MessageComparator(MyMessageFragment myMessageFragment) {
        fragment = myMessageFragment;
        positionFragment = null;
    }

    MessageComparator(MyMessageFragment2 myMessageFragment2) {
        fragment = null;
        positionFragment = myMessageFragment2;
    }

    @Override
    public int compare(MyMessageDetailModel lhs, MyMessageDetailModel rhs) {
        String left = lhs.getUpdateTime() == null ? "" : lhs.getUpdateTime();
        String right = rhs.getUpdateTime() == null ? "" : rhs.getUpdateTime();
        return right.compareTo(left);
    }
}
