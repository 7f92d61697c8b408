/*
 * Keeps SearchFragment2's search screen in step with typing. Before each change it hides the
 * history empty view and shows emptyLayout, during the change it calls showEmptyState, and
 * afterwards it shows the clear button only while the input holds text.
 */
package com.sina.sina973.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SearchFragment2 outer;

    SearchTextWatcher(SearchFragment2 outer) {
        this.outer = outer;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The length is read from the input field itself rather than from the editable, and any
        // non-empty text shows the clear button.
        if (this.outer.searchInput.getText().length() > 0) {
            this.outer.clearInputButton.setVisibility(View.VISIBLE);
        } else {
            this.outer.clearInputButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        outer.historyEmptyView.setVisibility(View.GONE);
        outer.emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        outer.showEmptyState();
    }
}
