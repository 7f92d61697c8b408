package com.sina.sina973.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the phone field only while the field holds text.
 */
class PhoneInputWatcher implements TextWatcher {
    final PhoneLoginFragment fragment;

    PhoneInputWatcher(PhoneLoginFragment fragment) {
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
        fragment.phoneDeleteImage.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
