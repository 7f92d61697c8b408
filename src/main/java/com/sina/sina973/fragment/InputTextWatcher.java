package com.sina.sina973.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the search box's clear button in step with its text, and refreshes the search panel only
 * when the trimmed text changes.
 */
class InputTextWatcher implements TextWatcher {
    final SearchFragment owner;

    InputTextWatcher(SearchFragment searchFragment) {
        this.owner = searchFragment;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        // The clear button is visible only while there is text, and gone otherwise.
        if (this.owner.searchEdit.getText().length() > 0) {
            this.owner.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.owner.clearButton.setVisibility(View.GONE);
        }
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Saves the trimmed text from before the edit so that onTextChanged can compare against
        // it.
        this.owner.pendingText = charSequence.toString().trim();
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        this.owner.lastText = charSequence.toString().trim();
        // Edits that only change leading or trailing spaces are ignored. Typing a space after
        // "abc" trims to "abc" both times, so no update runs.
        if (!this.owner.lastText.equals(this.owner.pendingText)) {
            this.owner.updateSearchPanel();
        }
    }
}
