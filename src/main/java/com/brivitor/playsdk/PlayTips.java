package com.brivitor.playsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Tips shown over the play screen.
 */
public class PlayTips {

    /**
     * The play time tip: a line at the top of the screen saying how long the user may still play,
     * shown for a few seconds.
     */
    public static class OnlineTimeTipper {

        static final long SHOW_MILLIS = 3000;

        public static TextView createTimeView(Activity activity, ViewGroup root) {
            TextView view = new TextView(activity);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(0x99000000);
            view.setPadding(20, 10, 20, 10);
            view.setVisibility(View.GONE);
            if (root != null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                root.addView(view, lp);
            }
            return view;
        }

        /**
         * The prefix and the time in whole minutes, at least one.
         */
        public static String buildTipText(long millis, String prefix) {
            long minutes = Math.max(1, millis / 60000L);
            return prefix + minutes + "分钟";
        }

        public static void showTip(Activity activity, final TextView view, String text) {
            if (activity == null || view == null || activity.isFinishing()) {
                return;
            }
            view.setText(text);
            view.setVisibility(View.VISIBLE);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            }, SHOW_MILLIS);
        }
    }
}
