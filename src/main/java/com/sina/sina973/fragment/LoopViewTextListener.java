package com.sina.sina973.fragment;

import com.weigan.loopview.a_2;

class LoopViewTextListener implements a_2 {
    final ProfileEditFragment owner;

    LoopViewTextListener(ProfileEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(String text) {
        // The received text is copied into nicknameView.
        this.owner.nicknameView.setText(text);
    }
}
