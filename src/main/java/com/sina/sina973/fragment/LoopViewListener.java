/*
 * Copies the text picked in the wheel picker straight into ProfileEditFragment's gender view, with
 * no mapping or check.
 */
package com.sina.sina973.fragment;

import com.weigan.loopview.OnTextPickedListener;

class LoopViewListener implements OnTextPickedListener {

    final ProfileEditFragment owner;

    LoopViewListener(ProfileEditFragment profileeditfragment) {
          owner = profileeditfragment;
    }

    @Override
    public void onTextPicked(String s) {
        owner.genderView.setText(s);
    }

}
