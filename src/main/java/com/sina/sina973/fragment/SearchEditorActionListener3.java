/*
 * Handles the keyboard's search key on the search screen. It picks a keyword and stores it on the
 * fragment, saves it to the search record on a worker thread, and restarts the game search from
 * page 1.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import common.framework.app.stat.LogReporter;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.constant.AnalyticsEventKeys;

class SearchEditorActionListener3 implements TextView.OnEditorActionListener {
    final SearchFragment2 fragment;

    SearchEditorActionListener3(SearchFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 输入法的回车
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            LogReporter.report(RunningEnvironment.getInstance().getApplicationContext(),
                    AnalyticsEventKeys.searchKey, AnalyticsEventKeys.inputKeywordKey, null);
            if (TextUtils.isEmpty(fragment.searchInput.getText().toString())) {
                // An empty box falls back to the hint text, so a search can run on the suggested
                // keyword alone.
                fragment.searchKeyword = (String) fragment.searchInput.getHint();
            } else {
                fragment.searchKeyword = fragment.searchInput.getText().toString().trim();
            }
            // Whitespace-only input passes the first check but trims to an empty keyword. In that
            // case nothing is searched, yet the key is still consumed.
            if (!TextUtils.isEmpty(fragment.searchKeyword)) {
                new Thread(new SaveSearchRecordRunnable(this)).start();
                fragment.hideKeyboard();
                fragment.emptyStateBinder.setState(0);
                fragment.searchResults.clear();
                fragment.showEmptyState();

                // Reset before searching, so the results start again from the first page.
                fragment.pageNumber = 1;
                fragment.searchGames(true, fragment.searchKeyword);
            }
            return true;
        }
        // Any other editor action returns false and is left to the default handling.
        return false;
    }
}
