package com.sina.sina973.fragment;

import com.weigan.loopview.OnTextPickedListener;

/**
 * Copies the text picked in the picker into the profile editor's nickname view.
 */
class LoopViewTextListener implements OnTextPickedListener {
    final ProfileEditFragment owner;

    LoopViewTextListener(ProfileEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextPicked(String text) {
        this.owner.nicknameView.setText(text);
    }
}
