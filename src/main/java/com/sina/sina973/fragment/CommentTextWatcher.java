package com.sina.sina973.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the submit button selected once the trimmed evaluation text reaches the 10-character
 * minimum that submitting asks for.
 */
class CommentTextWatcher implements TextWatcher {
    final AddEvaluateFragment fragment;

    CommentTextWatcher(AddEvaluateFragment fragment) {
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
        fragment.submitButton.setSelected(s.toString().trim().length() >= 10);
    }
}
