/*
 * Pattern listener for the exit screen's gesture lock: when drawing finishes, it stores the drawn
 * pattern on the owner, joins its numbers into one string and passes that string to checkGesture.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.custom.view.gesturelock.base.BaseGestureLockViewGroup;

import java.util.Iterator;

class GestureLockListener3 implements BaseGestureLockViewGroup.OnPatternListener {
    final ExitFragment owner;

    GestureLockListener3(ExitFragment exitFragment) {
        this.owner = exitFragment;
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternComplete(boolean matched) {
        this.owner.pattern = this.owner.lockView.getDrawnPattern();
        // The matched flag is not used; the pattern alone decides. For points 1, 5, 9 the string
        // is "159".
        Iterator iterator = this.owner.pattern.iterator();
        String raw = "";
        while (iterator.hasNext()) {
            raw = raw + (Integer) iterator.next();
        }
        this.owner.checkGesture(raw);
    }

    @Override
    public void onPatternError(int execptionCode) {
    }
}
