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
}
