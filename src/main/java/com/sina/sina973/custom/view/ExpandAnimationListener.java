/*
 * Tracks an ExpandableTextView height animation. At start it prepares the content view with the
 * recorded start value. At end it clears the animation, lowers the animating flag and reports the
 * new state to any registered listener. It reads and writes the view's package-private fields
 * directly.
 */
package com.sina.sina973.custom.view;

import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener
{

    final ExpandableTextView textView;

    ExpandAnimationListener(ExpandableTextView expandableTextView)
    {
        textView=expandableTextView;
    }

    public void onAnimationEnd(Animation animation)
    {
        textView.clearAnimation();
        textView.animating = false;
        if(textView.expandStateListener != null)
        {
            ExpandableTextView.OnExpandStateChangeListener listener = textView.expandStateListener;
            boolean flag;
            // The listener receives true for expanded, the inverse of collapsed.
            if(!textView.collapsed)
                flag = true;
            else
                flag = false;
            listener.onExpandStateChanged(textView.contentTextView, flag);
        }
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
        ExpandableTextView.prepareAnimation(textView.contentTextView, textView.animationStartValue);
    }
}
