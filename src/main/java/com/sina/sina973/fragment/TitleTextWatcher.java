package com.sina.sina973.fragment;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

/**
 * Shows beside the title how many characters are left under the title field's length limit, or
 * the count typed when the field has no limit.
 */
class TitleTextWatcher implements TextWatcher {
    final PostEditFragment fragment;

    TitleTextWatcher(PostEditFragment fragment) {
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
        int max = -1;
        for (InputFilter filter : fragment.titleEdit.getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                max = ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        fragment.headerCountText.setText(String.valueOf(max > 0 ? max - s.length() : s.length()));
    }
}
