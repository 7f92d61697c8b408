/*
 * Drives two-step gesture password setup. After the first pattern it shows the step-two hint.
 * After a matching second pattern it passes the selected points, joined as a key string, to the
 * phone number step; after a mismatch it shows a retry hint with an animation.
 */
package com.sina.sina973.fragment;

import core.framework.app.ui.anim.HintAnimator;

import com.sina.sina973.custom.view.gesturelock.GestureLockSetView;

import java.util.Iterator;

class GesturePatternListener implements GestureLockSetView.OnGestureListener {
    final PayPasswordSetFragment owner;

    GesturePatternListener(final PayPasswordSetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onInputStart() {
    }

    @Override
    public void onSecondInput(final boolean isEqual) {
        if (isEqual) {
            Iterator iterator = owner.gestureLockSetView.getSelectedPoints().iterator();
            String key = "";
            // The key is the selected point values concatenated in order; for example, points 1, 5
            // and 9 give "159".
            while (iterator.hasNext()) {
                key = key + (Integer) iterator.next();
            }
            owner.openPhoneNumberSet(key);
        } else {
            owner.subHintText.setText("两次输入的密码不一致，请重新输入！");
            // The HintAnimator is created on the first mismatch and reused on later ones.
            if (owner.pwdHelper == null) {
                owner.pwdHelper = new HintAnimator(owner.subHintText);
            }
            owner.pwdHelper.start();
        }
    }

    @Override
    public void onInputCount(int count) {
    }

    @Override
    public void onFirstInput() {
        owner.hintText.setText(PayPasswordSetFragment.stepTwoHint);
    }
}
