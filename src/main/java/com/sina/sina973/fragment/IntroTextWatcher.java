package com.sina.sina973.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed introduction as the one to save and shows its length in the counter.
 */
class IntroTextWatcher implements TextWatcher {
    final ProfileEditFragment fragment;

    IntroTextWatcher(ProfileEditFragment fragment) {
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
        fragment.savedIntroduction = s.toString();
        if (fragment.introCountView != null) {
            fragment.introCountView.setText("" + s.length());
        }
    }
}
