/*
 * Compares hot types as always equal. Sorting with it therefore leaves the order unchanged under a
 * stable sort such as Collections.sort.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.returnmodel.HotTypeReturnModel;

import java.util.Comparator;

class HotTypeComparator implements Comparator<HotTypeReturnModel> {
    final ForumSectionFragment owner;

    HotTypeComparator(ForumSectionFragment forumSectionFragment) {
        this.owner = forumSectionFragment;
    }

    @Override
    public int compare(HotTypeReturnModel hotTypeReturnModel, HotTypeReturnModel hotTypeReturnModel2) {
        return 0;
    }
}
