/*
 * Treats all search records as equal: compare returns 0 for every pair, so a stable sort keeps the
 * records in their existing order.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.dbmodel.SearchRecordModel;

import java.util.Comparator;

class SearchRecordComparator3 implements Comparator<SearchRecordModel> {
    final SearchBaseFragment owner;

    SearchRecordComparator3(SearchBaseFragment owner) {
        this.owner = owner;
    }

    public int compare(SearchRecordModel first, SearchRecordModel second) {
        return 0;
    }
}
