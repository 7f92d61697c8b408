package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.dbmodel.SearchRecordModel;

class SearchRecordDeleteClickListener implements View.OnClickListener {
    final SearchBaseFragment.SearchRecordAdapter outer;
    final SearchRecordModel model;

    SearchRecordDeleteClickListener(SearchBaseFragment.SearchRecordAdapter outer, SearchRecordModel model) {
        this.outer = outer;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Deletes the record from the database first, then drops it from the in-memory list so the
        // following refresh no longer shows it.
        SearchBaseFragment.deleteRecord(outer.owner, model);
        outer.owner.searchRecords.remove(model);
        outer.owner.refreshRecordList(977361);
    }
}
