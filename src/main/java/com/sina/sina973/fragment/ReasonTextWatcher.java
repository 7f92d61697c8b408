package com.sina.sina973.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Redraws the reason dialog's shadow as the typed reason changes the dialog's size.
 */
class ReasonTextWatcher implements TextWatcher {
    final GameReasonFragment fragment;

    ReasonTextWatcher(GameReasonFragment fragment) {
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
        fragment.shadowView.invalidate();
    }
}
