/*
 * Comparator used by HotTypeManager.loadFromDb's query; it returns 0 for every pair, so it imposes
 * no order of its own.
 */
package com.sina.sina973.bussiness.forum.section;

import com.sina.sina973.returnmodel.HotTypeReturnModel;

import java.util.Comparator;

class HotTypeComparator implements Comparator<HotTypeReturnModel>{

    final HotTypeManager manager;

    HotTypeComparator(HotTypeManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(HotTypeReturnModel m1, HotTypeReturnModel m2) {
        return 0;

    }
}
