/*
 * Runnable that saves the owner's current keyword as a search record through the owner's
 * saveRecord when run.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.dbmodel.SearchRecordModel;

class SaveSearchRecordTask implements Runnable {
    final SearchEditorActionListener2 fragment;

    SaveSearchRecordTask(SearchEditorActionListener2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SearchRecordModel model = new SearchRecordModel();
        model.setRecordName(fragment.owner.keyword);
        this.fragment.owner.saveRecord(model);
    }
}
