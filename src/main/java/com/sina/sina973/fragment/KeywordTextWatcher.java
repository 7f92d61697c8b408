package com.sina.sina973.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the search keyword of ForumSectionSearchFragment in step with its box; the clear button
 * shows only while the box holds text.
 */
class KeywordTextWatcher implements TextWatcher {
    final ForumSectionSearchFragment fragment;

    KeywordTextWatcher(ForumSectionSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.keyword = s.toString().trim();
        if (fragment.clearButton != null) {
            fragment.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
