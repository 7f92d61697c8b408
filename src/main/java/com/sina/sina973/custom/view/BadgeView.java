package com.sina.sina973.custom.view;

import android.content.Context;
import android.view.View;

/**
 * Count badge over a target view; the same view as com.sina.custom.view.BadgeView.
 */
public class BadgeView extends com.sina.custom.view.BadgeView {

    public BadgeView(Context context, View target) {
        super(context, target);
    }

    /** hide under its shrunk name. */
    public void a(boolean animate) {
        hide(animate);
    }

    /** show under its shrunk name. */
    public void b(boolean animate) {
        show(animate);
    }

    /** setTypefaceStyle under its shrunk name. */
    public void a(int style) {
        setTypefaceStyle(style);
    }

    /** setBadgeMargin under its shrunk name. */
    public void a(int horizontal, int vertical) {
        setBadgeMargin(horizontal, vertical);
    }

    /** setBadgeTextColor under its shrunk name. */
    public void b(int color) {
        setBadgeTextColor(color);
    }

    /** setBadgeTextSize under its shrunk name. */
    public void c(int px) {
        setBadgeTextSize(px);
    }

    /** setBadgePadding under its shrunk name. */
    public void d(int px) {
        setBadgePadding(px);
    }

    /** setBadgeSize under its shrunk name. */
    public void e(int px) {
        setBadgeSize(px);
    }
}
