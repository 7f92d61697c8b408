/*
 * Comparator for HotTypeDetail held by ForumSectionFragment. compare returns 0 for every pair, so
 * a stable sort with it keeps the input order.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.returnmodel.HotTypeDetail;

import java.util.Comparator;

class HotTypeDetailComparator implements Comparator<HotTypeDetail> {
    final ForumSectionFragment fragment;

    HotTypeDetailComparator(ForumSectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(HotTypeDetail detail, HotTypeDetail other) {
        return 0;
    }
}
