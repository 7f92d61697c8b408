/*
 * Builder gathers texts and listeners. create then puts together a Dialog with no window title
 * from a vertical LinearLayout: an optional title, a body from addBody, and a row of buttons in
 * which each button present takes an equal share of the width. Subclasses can override addBody for
 * other lines and use text to style them like the rest. The dialog appears only when the caller
 * shows it.
 */
package com.sina.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plain confirm dialog: title, message and up to two buttons, made with CommonDialog.Builder.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence message;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected DialogInterface.OnClickListener positiveListener;
        protected DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int resId) {
            // Resource overloads look the string up at once through the context, so a later String
            // call replaces it.
            return setTitle(context.getString(resId));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int resId) {
            return setMessage(context.getString(resId));
        }

        /**
         * Calling again replaces both the text and the listener; with a null text the button is
         * left out.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(resId), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(resId), listener);
        }

        /** Lines shown between the title and the buttons; the message by default. */
        protected void addBody(LinearLayout root) {
            if (message != null) {
                root.addView(text(message, Color.DKGRAY, null));
            }
        }

        public CommonDialog create() {
            final CommonDialog dialog = new CommonDialog(context);
            // Has to come before setContentView, because asking for a window feature after content
            // is added throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            if (title != null) {
                root.addView(text(title, Color.BLACK, null));
            }
            addBody(root);
            // The row is horizontal, LinearLayout's default. Width 0 with weight 1 splits it
            // evenly, so a lone button takes the whole row.
            LinearLayout buttons = new LinearLayout(context);
            // The negative button is added first, so it sits left of the positive one.
            if (negativeText != null) {
                buttons.addView(text(negativeText, Color.GRAY, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A listener takes the place of the default close: it gets the dialog and
                        // BUTTON_NEGATIVE and must dismiss the dialog itself if it should close.
                        // The positive button follows the same rule.
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            if (positiveText != null) {
                buttons.addView(text(positiveText, Color.BLACK, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }

        /**
         * Shared TextView maker: centred text with 12 dp padding on every side (24 px at density
         * 2.0). A null listener means a tap does nothing.
         */
        protected TextView text(CharSequence s, int color, View.OnClickListener listener) {
            TextView tv = new TextView(context);
            tv.setText(s);
            tv.setTextColor(color);
            tv.setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            tv.setOnClickListener(listener);
            return tv;
        }
    }
}
