/*
 * Count badge as a TextView. When its target already sits in a ViewGroup, the badge puts the
 * target inside a new FrameLayout that takes the target's index and layout params in that parent,
 * then adds itself beside the target. Position, margins, colour and corner radius are kept in
 * fields. Each setter reapplies them, either as new FrameLayout params or as a new background
 * drawable. The badge starts GONE and show and hide only switch its visibility.
 */
package com.sina.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small count badge drawn over a target view: the target is wrapped in a FrameLayout and the
 * badge sits in one of its corners (position 1 top-left, 2 top-right, 3 bottom-left, 4
 * bottom-right, 5 centre), moved in by its margins. Hidden until show is called.
 */
public class BadgeView extends TextView {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private int position = POSITION_TOP_RIGHT;
    private int marginH;
    private int marginV;
    private int badgeColor = Color.RED;
    private int cornerRadius;

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // The default radius is 8 dp in px: at density 2.0 it is 16 px.
        cornerRadius = (int) (8 * context.getResources().getDisplayMetrics().density);
        applyBackground();
        setVisibility(View.GONE);
        // With no target, or a target without a ViewGroup parent, the badge is attached nowhere
        // and the caller must add it to a layout.
        if (target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(context);
            // The container goes in at the target's old index with its old params, so the siblings
            // keep their order. The badge is added after the target so it is drawn over it.
            parent.addView(container, index, params);
            container.addView(target);
            container.addView(this);
        }
        applyPosition();
    }

    private void applyBackground() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(badgeColor);
        bg.setCornerRadius(cornerRadius);
        setBackgroundDrawable(bg);
    }

    private void applyPosition() {
        // Rebuilt on every call so gravity and margins follow the current fields. Any width and
        // height already set carry over, and WRAP_CONTENT is used when the badge has no params
        // yet.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                getLayoutParams() == null ? ViewGroup.LayoutParams.WRAP_CONTENT : getLayoutParams().width,
                getLayoutParams() == null ? ViewGroup.LayoutParams.WRAP_CONTENT : getLayoutParams().height);
        switch (position) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            // POSITION_TOP_RIGHT and any unknown value both land top-right.
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        // The same margin goes on both sides of each axis, so it moves the badge in from whichever
        // edges the gravity uses. For POSITION_CENTER the two sides cancel out.
        lp.setMargins(marginH, marginV, marginH, marginV);
        setLayoutParams(lp);
    }

    public void show(boolean animate) {
        setVisibility(View.VISIBLE);
    }

    public void hide(boolean animate) {
        setVisibility(View.GONE);
    }

    public void setBadgePosition(int position) {
        this.position = position;
        applyPosition();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        marginH = horizontal;
        marginV = vertical;
        applyPosition();
    }

    public void setDefaultBackgroundColor(int color) {
        badgeColor = color;
        // Each call rebuilds the whole drawable from both fields, so changing the colour keeps the
        // radius and changing the radius keeps the colour.
        applyBackground();
    }

    public void setDefaultCornerRadius(int radius) {
        // This radius is in px, unlike the dp-based default set in the constructor.
        cornerRadius = radius;
        applyBackground();
    }

    public void setBadgeTextColor(int color) {
        setTextColor(color);
    }

    /**
     * Raw pixels, unlike the 10 sp set in the constructor.
     */
    public void setBadgeTextSize(int px) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    /** The badge's text size in px. */
    public void setDefaultTextSize(int px) {
        setBadgeTextSize(px);
    }

    /** Makes the badge a square of the given px. */
    public void setBadgeSize(int px) {
        // Fixing the minimum and the exact size together keeps the badge at px by px whatever its
        // text.
        setMinWidth(px);
        setMinHeight(px);
        setWidth(px);
        setHeight(px);
    }

    public void setTypefaceStyle(int style) {
        setTypeface(Typeface.defaultFromStyle(style));
    }

    public void setBadgePadding(int px) {
        // Only the sides get padding; top and bottom are set to 0.
        setPadding(px, 0, px, 0);
    }
}
