package com.sina.sina973.fragment;

import com.weigan.loopview.a_2;

class LoopViewListener implements a_2 {

    final ProfileEditFragment owner;

    LoopViewListener(ProfileEditFragment profileeditfragment) {
          owner = profileeditfragment;
    }

    @Override
    public void a(String s) {
        // The picked string is copied into the gender view unchanged.
        owner.genderView.setText(s);
    }

}
