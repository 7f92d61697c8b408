/*
 * Finds fixed child views of a title bar by id and changes them, doing nothing when the bar or
 * child is missing or of the wrong type. The tvTitle and ibFirstIcon lookups go through the
 * private helpers title and icon, and each alias method forwards to one shared method. All three
 * layout adders end in addContentView, which appends the inflated view to the bar itself.
 */
package com.sina.sina973.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.sina973.R;

/**
 * Sets up a common title bar: its back icon (ibFirstIcon), its title (tvTitle), its divider
 * (divider_view), its background and extra views added at its right.
 */
public class ViewHelper2 {

    /**
     * Returns null when the bar is null, has no tvTitle, or that view is not a TextView, so
     * callers need only one null check.
     */
    private static TextView title(View titleBar) {
        View v = titleBar == null ? null : titleBar.findViewById(R.id.tvTitle);
        return v instanceof TextView ? (TextView) v : null;
    }

    private static View icon(View titleBar) {
        return titleBar == null ? null : titleBar.findViewById(R.id.ibFirstIcon);
    }

    public static void setTitleText(View titleBar, String text) {
        TextView tv = title(titleBar);
        if (tv != null) {
            tv.setText(text);
        }
    }

    public static void setTitleText(View titleBar, int resId) {
        TextView tv = title(titleBar);
        if (tv != null) {
            tv.setText(resId);
        }
    }

    public static void setTitleColor(View titleBar, int color) {
        TextView tv = title(titleBar);
        if (tv != null) {
            tv.setTextColor(color);
        }
    }

    public static void setTitleTextColor(View titleBar, int color) {
        setTitleColor(titleBar, color);
    }

    /**
     * A view under ibFirstIcon that is not an ImageView is left unchanged.
     */
    public static void setIconResource(View titleBar, int resId) {
        View v = icon(titleBar);
        if (v instanceof ImageView) {
            ((ImageView) v).setImageResource(resId);
        }
    }

    public static void setBackIcon(View titleBar, int resId) {
        setIconResource(titleBar, resId);
    }

    /**
     * Unlike setIconResource, this gives the listener to any view type under ibFirstIcon, and
     * passing null clears it.
     */
    public static void setIconClickListener(View titleBar, View.OnClickListener listener) {
        View v = icon(titleBar);
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    public static void setBackgroundResource2(View titleBar, int resId) {
        if (titleBar != null) {
            titleBar.setBackgroundResource(resId);
        }
    }

    public static void setTitleBarBackground(View titleBar, int resId) {
        setBackgroundResource2(titleBar, resId);
    }

    public static void hideDivider(View titleBar) {
        View v = titleBar == null ? null : titleBar.findViewById(R.id.divider_view);
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    /** Inflates layoutId into the title bar, after the views it already holds. */
    public static View addContentView(Activity activity, View titleBar, int layoutId) {
        if (!(titleBar instanceof ViewGroup)) {
            return null;
        }
        // With attachToRoot false, the inflated root gets the bar's layout params and is then
        // added by hand as the bar's last child; a bar that is not a ViewGroup yields null.
        View content = LayoutInflater.from(activity).inflate(layoutId, (ViewGroup) titleBar, false);
        ((ViewGroup) titleBar).addView(content);
        return content;
    }

    public static View setRightLayout(Activity activity, View titleBar, int layoutId) {
        return addContentView(activity, titleBar, layoutId);
    }

    /** Adds layoutId to the title bar as its only menu-less content. */
    public static View setHeaderViewWithoutMenu(Activity activity, View titleBar, int layoutId) {
        return addContentView(activity, titleBar, layoutId);
    }

    /** Hides the title and puts the views of layoutId in its place. */
    public static View replaceTitleView(Activity activity, View titleBar, int layoutId) {
        // GONE frees the title's space for the added view, and if no title is found the layout is
        // still added.
        TextView tv = title(titleBar);
        if (tv != null) {
            tv.setVisibility(View.GONE);
        }
        return addContentView(activity, titleBar, layoutId);
    }
}
