package com.sina.sina973.custom.floatmenu;

/**
 * Screen edge the floating menu button is docked to.
 */
public enum FloatMenuPosition {
    LEFT, TOP, RIGHT, BOTTOM
}
