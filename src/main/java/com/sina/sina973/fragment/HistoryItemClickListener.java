/*
 * Turns a tap on a history row into a new search for that row's keyword. The row is read through
 * the holder's current adapter position.
 */
package com.sina.sina973.fragment;

import android.view.View;

/**
 * A tap on a search history row searches its keyword again.
 */
class HistoryItemClickListener implements View.OnClickListener {
    final ForumSectionSearchFragment.HistoryAdapter.HistoryViewHolder holder;
    final ForumSectionSearchFragment.HistoryAdapter adapter;

    HistoryItemClickListener(ForumSectionSearchFragment.HistoryAdapter.HistoryViewHolder holder, ForumSectionSearchFragment.HistoryAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ForumSectionSearchFragment fragment = adapter.fragment;
        int position = holder.getAdapterPosition();
        // A position of -1, meaning the holder is no longer bound, or one past the end of a shrunk
        // history list ends the tap with nothing changed.
        if (position < 0 || position >= fragment.historyRecords.size()) {
            return;
        }
        fragment.keyword = fragment.historyRecords.get(position).getRecordName();
        fragment.keywordEdit.setText(fragment.keyword);
        fragment.keywordEdit.setSelection(fragment.keywordEdit.getText().length());
        fragment.hideKeyboard();
        // Hot types are cleared and the result layout is shown before searchForum runs with the
        // keyword just put in the edit box.
        fragment.hotTypes.clear();
        fragment.showResultLayout();
        fragment.searchForum(true, fragment.keyword);
    }
}
