package com.sina.sina973.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Screen and size helpers: dp/sp to px, status bar height, item sizes scaled from a design width.
 */
public class UiUtils {

    /** Clicks closer together than this are dropped by setOnSingleClickListener. */
    private static final long SINGLE_CLICK_INTERVAL = 500;

    public static int dp2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Scales a designWidth x designHeight item (on a 750 px wide design) so that count items, the
     * given gap (dp) between them and the left/right margins (dp) fill the screen width.
     * Returns {width, height}.
     */
    public static int[] calcItemSize(Context context, int designWidth, int designHeight, int count,
                                     int gapDp, int leftDp, int rightDp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int n = count <= 0 ? 1 : count;
        int free = dm.widthPixels - dp2px(context, leftDp) - dp2px(context, rightDp)
                - dp2px(context, gapDp) * (n - 1);
        int width = free / n;
        int height = designWidth == 0 ? 0 : width * designHeight / designWidth;
        return new int[]{width, height};
    }

    public static int[] computeViewSize(Context context, int designWidth, int designHeight, int count,
                                        int gapDp, int leftDp, int rightDp) {
        return calcItemSize(context, designWidth, designHeight, count, gapDp, leftDp, rightDp);
    }

    public static float measureTextWidth(TextView textView, String text) {
        return text == null ? 0 : textView.getPaint().measureText(text);
    }

    /** Draws the activity's window into a bitmap; null when the window has no size yet. */
    public static Bitmap captureScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** Sets a click listener that ignores a second click within SINGLE_CLICK_INTERVAL ms. */
    public static void setOnSingleClickListener(View view, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long last;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - last < SINGLE_CLICK_INTERVAL) {
                    return;
                }
                last = now;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
