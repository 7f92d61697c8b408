package com.sina.sina973.fragment;

import com.sina.sina973.returnmodel.MyMessageDetailModel;

import java.util.Comparator;

/**
 * Orders cached messages newest first by their update time; a missing time sorts last.
 */
class MessageComparator implements Comparator<MyMessageDetailModel> {
    /**
     * The message list whose cache is read: MyMessageFragment, MyMessageFragment2 or
     * MyMessageFragment3.
     */
    final BaseFragment2 owner;

    MessageComparator(BaseFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public int compare(MyMessageDetailModel lhs, MyMessageDetailModel rhs) {
        String left = lhs.getUpdateTime() == null ? "" : lhs.getUpdateTime();
        String right = rhs.getUpdateTime() == null ? "" : rhs.getUpdateTime();
        return right.compareTo(left);
    }
}
