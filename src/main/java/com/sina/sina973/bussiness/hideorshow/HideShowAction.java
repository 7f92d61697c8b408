package com.sina.sina973.bussiness.hideorshow;

import android.view.View;

/**
 * Slides a head view up out of sight and back, and a foot view down out of sight and back, as a
 * list scrolls. Either view may be null. The distance is the given height, or the view's own
 * height when that is 0.
 */
public class HideShowAction {

    public enum HeadAnimation {
        SHOW, HIDE
    }

    public enum FootAnimation {
        SHOW, HIDE
    }

    private static final long DURATION = 200L;

    private final View head;
    private final View foot;
    private final int headHeight;
    private final int footHeight;
    private HeadAnimation headAnimation = HeadAnimation.SHOW;
    private FootAnimation footAnimation = FootAnimation.SHOW;

    public HideShowAction(View head, View foot) {
        this(head, foot, 0, 0);
    }

    public HideShowAction(View head, View foot, int headHeight, int footHeight) {
        this.head = head;
        this.foot = foot;
        this.headHeight = headHeight;
        this.footHeight = footHeight;
    }

    /**
     * The state the head is in after the next showHead or hideHead.
     */
    public void setHeadAnimation(HeadAnimation animation) {
        this.headAnimation = animation;
    }

    public void setFootAnimation(FootAnimation animation) {
        this.footAnimation = animation;
    }

    public void showHead() {
        if (head != null && headAnimation == HeadAnimation.SHOW) {
            head.animate().translationY(0).setDuration(DURATION).start();
        }
    }

    public void hideHead() {
        if (head != null && headAnimation == HeadAnimation.HIDE) {
            int distance = headHeight > 0 ? headHeight : head.getHeight();
            head.animate().translationY(-distance).setDuration(DURATION).start();
        }
    }

    public void show() {
        if (foot != null && footAnimation == FootAnimation.SHOW) {
            foot.animate().translationY(0).setDuration(DURATION).start();
        }
    }

    public void hide() {
        if (foot != null && footAnimation == FootAnimation.HIDE) {
            int distance = footHeight > 0 ? footHeight : foot.getHeight();
            foot.animate().translationY(distance).setDuration(DURATION).start();
        }
    }
}
