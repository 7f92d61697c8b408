package com.sina.sina973.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.sina.sina973.R;

/**
 * Enables the send button, with its enabled colour, while the comment text is not empty, as the
 * screen does for a restored draft.
 */
class ContentTextWatcher implements TextWatcher {
    final CommentSendFragment fragment;

    ContentTextWatcher(CommentSendFragment fragment) {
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
        if (!TextUtils.isEmpty(s)) {
            fragment.sendButton.setBackgroundColor(fragment.getResources().getColor(R.color.comment_send_enable));
            fragment.sendButton.setClickable(Boolean.TRUE);
        } else {
            fragment.sendButton.setBackgroundColor(fragment.getResources().getColor(R.color.comment_send_unenable));
            fragment.sendButton.setClickable(Boolean.FALSE);
        }
    }
}
