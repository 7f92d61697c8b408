/*
 * Reacts to the gesture lock view while the user confirms a new pattern in
 * ModifyGesturePasswordFragment. Starting a gesture sets the title back to the new-pattern hint. A
 * matching second pattern is turned into a password string and submitted, while a mismatch shows
 * an animated warning in the tip text.
 */
package com.sina.sina973.fragment;

import common.framework.app.widget.anim.TextViewAnimator;

import com.sina.sina973.custom.view.gesturelock.GestureLockSetView;

import java.util.Iterator;

class GestureLockListener2 implements GestureLockSetView.OnGestureLockListener{

    final ModifyGesturePasswordFragment owner;

    GestureLockListener2(ModifyGesturePasswordFragment owner){
        this.owner = owner;
    }

    @Override
    public void onPointSelected(int num) {

    }

    @Override
    public void onCheckResult(boolean isMatched) {
        if(isMatched){
            // The password is the selected indexes joined as decimal text in iteration order; for
            // example, indexes 0, 4 and 8 give "048".
            Iterator<Integer> it = owner.lockView.getSelectedIndexes().iterator();
            String password = "";
            while(it.hasNext()){
                password+=it.next();
            }
            owner.submitPassword(password);
        }else{
            // Each mismatch creates a new TextViewAnimator and stores it on the owner in place of
            // the previous one.
            owner.tipDialog = new TextViewAnimator(owner.tipText);
            owner.tipText.setText("两次输入的密码不一致，请重新输入！");
            owner.tipDialog.start();
        }
    }

    @Override
    public void onGestureEnd() {

    }

    @Override
    public void onGestureBegin() {
        owner.titleText.setText(owner.newPatternHint);
    }
}
