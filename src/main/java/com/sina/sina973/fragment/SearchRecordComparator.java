/*
 * Comparator for search records that returns 0 for every pair, so all records count as equal and a
 * stable sort keeps their order.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.dbmodel.SearchRecordModel;

import java.util.Comparator;

class SearchRecordComparator implements Comparator<SearchRecordModel> {
    final ForumSectionSearchFragment fragment;

    SearchRecordComparator(ForumSectionSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(SearchRecordModel lhs, SearchRecordModel rhs) {
        return 0;
    }
}
