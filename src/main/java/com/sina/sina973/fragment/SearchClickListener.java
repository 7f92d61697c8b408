/*
 * Reruns a search from a history row. It logs a history-search analytics event, puts the row's
 * keyword into the search box, starts a game search for that keyword and hides the keyboard.
 */
package com.sina.sina973.fragment;

import android.view.View;

import common.framework.app.stat.LogReporter;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.constant.AnalyticsEventKeys;

class SearchClickListener implements View.OnClickListener {
    final SearchFragment2.HistoryAdapter.HistoryViewHolder viewHolder;
    final SearchFragment2.HistoryAdapter holder;

    SearchClickListener(SearchFragment2.HistoryAdapter.HistoryViewHolder viewHolder, SearchFragment2.HistoryAdapter holder) {
        this.viewHolder = viewHolder;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        LogReporter.report(RunningEnvironment.getInstance().getApplicationContext(), AnalyticsEventKeys.searchKey, AnalyticsEventKeys.historyKeyKey, null);
        String tmpKeyword = viewHolder.nameText.getText().toString();
        // The keyword is trimmed before use, so " abc " becomes "abc" in both the search box and
        // the request.
        holder.outer.searchKeyword = tmpKeyword.trim();
        holder.outer.searchInput.setText(holder.outer.searchKeyword);
        // Places the cursor after the last character of the trimmed keyword.
        holder.outer.searchInput.setSelection(holder.outer.searchKeyword.length());
        // The empty-state binder is set to state 0 before the search starts.
        holder.outer.emptyStateBinder.setState(0);
        holder.outer.searchGames(true, holder.outer.searchKeyword);
        holder.outer.hideKeyboard();
    }
}
