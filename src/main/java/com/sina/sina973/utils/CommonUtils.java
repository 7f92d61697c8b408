/*
 * Stateless static helpers for views, display metrics, numbers and bitmaps; each takes what it
 * needs as arguments and keeps nothing between calls. The list and grid height methods measure
 * adapter rows and write the total into the view's layout params, and fastBlur rewrites a bitmap's
 * pixels from a copy of them.
 */
package com.sina.sina973.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.math.BigDecimal;
import java.util.List;

/**
 * Screen size, list heights, score text, wifi state and a bitmap blur.
 */
public class CommonUtils {

    public static int dpToPx(Context context, float dp) {
        return UiUtils.dp2px(context, dp);
    }

    /** {width, height} of the screen in px. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** A score such as "8.46" cut to one decimal ("8.4"); "0" when empty or not a number. */
    public static String truncateDecimal(String score) {
        if (score == null || score.trim().length() == 0) {
            return "0";
        }
        try {
            // ROUND_DOWN cuts toward zero, so "-8.46" gives "-8.4" and "7" gives "7.0"; text like
            // "abc" throws NumberFormatException and gives "0".
            return new BigDecimal(score.trim()).setScale(1, BigDecimal.ROUND_DOWN).toPlainString();
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    public static String formatScore(String score) {
        return truncateDecimal(score);
    }

    /** The ids joined with ","; the same list always gives the same text. */
    public static String joinListToString(List<String> list) {
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(list.get(i));
        }
        // Example: ["12","34"] gives "12,34" and an empty list gives ""; intern returns the pooled
        // instance, so equal results are the same String object.
        return sb.toString().intern();
    }

    /** Sets a list inside a scroll view to the height of all its rows. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView == null ? null : listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) measures with unspecified width and height, so each row reports its
            // own wanted height.
            item.measure(0, 0);
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 3 rows of 40px with a 2px divider give 120 + 2 * 2 =
        // 124.
        params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /** Sets a grid inside a scroll view to the height of all its rows. */
    public static void setGridViewHeight(Context context, GridView gridView) {
        ListAdapter adapter = gridView == null ? null : gridView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // At least one column is assumed so the row count never divides by zero.
        int columns = Math.max(1, gridView.getNumColumns());
        View item = adapter.getView(0, null, gridView);
        item.measure(0, 0);
        // Rounded-up division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, each taken to be as
        // tall as the first item.
        int rows = (adapter.getCount() + columns - 1) / columns;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = item.getMeasuredHeight() * rows;
        gridView.setLayoutParams(params);
    }

    /** Adds a saved image file to the gallery. */
    public static void saveImageToGallery(Context context, String path, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The file is registered by its path and given a JPEG MIME type whatever its contents.
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Box-blurs a mutable bitmap in place with the given radius and returns it. */
    public static Bitmap fastBlur(Bitmap bitmap, int radius) {
        // A null or immutable bitmap, or a radius below 1, is returned untouched, since setPixels
        // needs a mutable bitmap.
        if (bitmap == null || radius < 1 || !bitmap.isMutable()) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // Results go to a separate buffer so every average reads the original pixels, not already
        // blurred ones.
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    int yy = y + dy;
                    if (yy < 0 || yy >= h) {
                        continue;
                    }
                    for (int dx = -radius; dx <= radius; dx++) {
                        int xx = x + dx;
                        // Neighbours outside the bitmap are skipped, so with radius 1 a corner
                        // pixel averages 4 pixels and an inner one 9; n is at least 1 because the
                        // pixel itself is always in range.
                        if (xx < 0 || xx >= w) {
                            continue;
                        }
                        int c = pix[yy * w + xx];
                        // Alpha is taken with >>> so an opaque pixel's top byte stays 255 rather
                        // than turning negative.
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        bitmap.setPixels(out, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
