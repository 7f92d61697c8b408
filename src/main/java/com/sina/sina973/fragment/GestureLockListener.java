/*
 * When the gesture lock view reports that too few points were connected, shows a tip naming the
 * view's minimum point count and shakes the tip text.
 */
package com.sina.sina973.fragment;

import common.ui.anim.text.shake.ShakeAnimator;

import com.sina.sina973.custom.view.gesturelock.GestureLockSetView;

class GestureLockListener implements GestureLockSetView.OnPointsTooFewListener {

    final ModifyGesturePasswordFragment owner;

    GestureLockListener(ModifyGesturePasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPointsTooFew() {
        // A new animator is built on each report and stored on the owner, replacing the previous
        // one.
        owner.shakeAnimator = new ShakeAnimator(owner.tipText);
        String tipMsg = "至少连接" + owner.lockView.getMinPointCount() + "个点，请重新输入";
        owner.tipText.setText(tipMsg);
        owner.shakeAnimator.start();
    }
}
