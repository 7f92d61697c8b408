package com.sina.sina973.fragment;

import com.sina.sina973.custom.view.gesturelock.GestureLockSetView;

/**
 * Drawing states of the pay password pad. A new gesture clears the previous error line; the
 * result of the second drawing is handled by GesturePatternListener.
 */
class GestureStateListener implements GestureLockSetView.OnGestureLockListener {
    final PayPasswordSetFragment owner;

    GestureStateListener(PayPasswordSetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGestureBegin() {
        owner.subHintText.setText("");
    }

    @Override
    public void onPointSelected(int num) {
    }

    @Override
    public void onGestureEnd() {
    }

    @Override
    public void onCheckResult(boolean isMatched) {
    }
}
