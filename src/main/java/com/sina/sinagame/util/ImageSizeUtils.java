package com.sina.sinagame.util;

import android.content.Context;

import com.sina.sina973.utils.UiUtils;

/**
 * dp, sp and px conversions, the status bar height and item sizes scaled from a design width.
 */
public class ImageSizeUtils {

    public static int dipToPx(Context context, float dp) {
        return UiUtils.dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        return UiUtils.sp2px(context, sp);
    }

    public static int pxToDip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        return UiUtils.getStatusBarHeight(context);
    }

    /** {width, height} of a designWidth x designHeight item fitted count to a row (dp gaps). */
    public static int[] calculateSize(Context context, int designWidth, int designHeight, int count,
                                      int gapDp, int leftDp, int rightDp) {
        return UiUtils.calcItemSize(context, designWidth, designHeight, count, gapDp, leftDp, rightDp);
    }

    public static int[] getScaledSize(Context context, int designWidth, int designHeight, int count,
                                      int gapDp, int leftDp, int rightDp) {
        return calculateSize(context, designWidth, designHeight, count, gapDp, leftDp, rightDp);
    }
}
