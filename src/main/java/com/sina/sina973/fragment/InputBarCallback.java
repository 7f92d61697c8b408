package com.sina.sina973.fragment;

import android.view.View;

/**
 * A tap on the forum detail's input bar opens the input for a comment on the post itself.
 */
class InputBarCallback implements View.OnClickListener {
    final ForumDetailFragment fragment;

    InputBarCallback(ForumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.replyMode = 0;
        fragment.showReplyInput();
    }
}
