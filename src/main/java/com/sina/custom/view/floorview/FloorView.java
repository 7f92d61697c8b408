package com.sina.custom.view.floorview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * Stack of nested reply floors under a comment: one view per sub comment, built by
 * SubFloorFactory. It also gives the floors the "+1" animation played on a like.
 */
public class FloorView extends LinearLayout {
    private final SubFloorFactory factory = new SubFloorFactory();

    public FloorView(Context context) {
        this(context, null);
    }

    public FloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Replaces the floors with one per comment. */
    public void setComments(SubComments comments) {
        removeAllViews();
        for (int i = 0; comments != null && i < comments.size(); i++) {
            addView(factory.buildSubFloor(comments.get(i), this));
        }
    }

    public Activity getActivity() {
        return getContext() instanceof Activity ? (Activity) getContext() : null;
    }

    /** The "+1" of a like rises and fades out. */
    public Animation getZanAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 0, -40));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(800);
        return set;
    }
}
