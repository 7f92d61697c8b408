/*
 * Saves the fragment's current search keyword as a search record; the keyword is read when the
 * runnable runs, not when it is created.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.dbmodel.SearchRecordModel;

class SaveSearchRecordRunnable implements Runnable {

    final SearchEditorActionListener3 owner;

    SaveSearchRecordRunnable(SearchEditorActionListener3 fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        SearchRecordModel model = new SearchRecordModel();
        model.setRecordName(owner.fragment.searchKeyword);
        owner.fragment.saveSearchRecord(model);
    }
}
