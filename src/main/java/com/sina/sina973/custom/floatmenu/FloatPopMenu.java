package com.sina.sina973.custom.floatmenu;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Popup of the floating play menu, shown next to the floating button.
 */
public class FloatPopMenu extends PopupWindow {

    public FloatPopMenu(Context context) {
        super(context);
    }
}
