/*
 * Orders search records by treating every pair as equal, so a stable sort keeps the records in
 * their existing order.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.dbmodel.SearchRecordModel;

import java.util.Comparator;

class SearchRecordComparator2 implements Comparator<SearchRecordModel> {

    final SearchFragment2 host;

    SearchRecordComparator2(SearchFragment2 host) {
        this.host = host;
    }

    @Override
    public int compare(SearchRecordModel lhs, SearchRecordModel rhs) {
        return 0;
    }

}
