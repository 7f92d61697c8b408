package com.sina.sina973.fragment;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Works out the offset that shows a popup below its anchor, moved left so that it stays on the
 * screen; the shift is at most maxShift pixels.
 */
class PopupPositionHelper {
    final int maxShift;

    PopupPositionHelper(int maxShift) {
        this.maxShift = maxShift;
    }

    int[] calculateOffset(View anchor, PopupWindow window) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenWidth = anchor.getResources().getDisplayMetrics().widthPixels;
        int overflow = location[0] + window.getWidth() - screenWidth;
        int x = overflow > 0 ? -Math.min(overflow, maxShift) : 0;
        return new int[]{x, 0};
    }
}
