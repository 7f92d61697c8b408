package com.sina.sina973.custom.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

/**
 * Code button whose background and text colours are set from code: a background colour, and a
 * text colour for the normal and the pressed state.
 */
public class FlexibleBgCodeButton extends CodeButton {
    private int normalColor = Color.BLACK;
    private int pressedColor = Color.GRAY;

    public FlexibleBgCodeButton(Context context) {
        super(context);
    }

    public FlexibleBgCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgColor(String color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor(color));
        setBackgroundDrawable(bg);
    }

    public void setNormalColor(String color) {
        normalColor = Color.parseColor(color);
        applyTextColors();
    }

    public void setPressedColor(String color) {
        pressedColor = Color.parseColor(color);
        applyTextColors();
    }

    private void applyTextColors() {
        setTextColor(new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed}, new int[]{}},
                new int[]{pressedColor, normalColor}));
    }
}
