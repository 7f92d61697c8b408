/*
 * Builds an alert dialog from a layout. A Builder collects the title, message, button texts and
 * listeners, cancel behaviour and an optional custom view, and create() inflates the layout and
 * wires them in. Each optional part left null is hidden with GONE rather than shown empty. Button
 * clicks go through PositiveClickListener and NegativeClickListener, which receive the builder and
 * the dialog. Setters return the builder so calls chain, and only create() touches views, so every
 * setter must run before it.
 */
package com.sina.sina973.custom.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sina.sina973.R;

/**
 * 提示框，由Builder创建单独一个Dialog
 */

public class CustomAlertDialog extends Dialog {

    public CustomAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds settings until create(). Setters only store values, so nothing visible changes until
     * create() builds the dialog and the caller shows it.
     */
    public static class Builder {

        private Context context;
        private String message;
        private String title;
        private String positiveText;
        private String negativeText;
        private boolean cancelOnTouchOutside = true;
        /**
         * Defaults to false, which create() turns into a cancelable dialog because it passes the
         * negation.
         */
        private boolean cancelable;
        OnClickListener positiveListener, negativeListener;
        private OnCancelListener cancelListener;
        private View customView;
        private boolean smallText = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setSmallText(boolean smallText){
            this.smallText = smallText;
            return this;
        }


        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Takes a string resource id despite the parameter name. The id is resolved against the
         * context at once, and the int button setters work the same way.
         */
        public Builder setMessage(int millis) {
            this.message = (String) context.getText(millis);
            return this;
        }

        public Builder setPositiveButton(int millis, OnClickListener listener) {
            this.positiveText = (String) context.getText(millis);
            this.positiveListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            this.cancelListener = onCancelListener;
            return this;
        }

        public Builder setNegativeButton(int millis, OnClickListener listener) {
            this.negativeText = (String) context.getText(millis);
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String millis, OnClickListener listener) {
            this.positiveText = millis;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String millis, OnClickListener listener) {
            this.negativeText = millis;
            this.negativeListener = listener;
            return this;
        }

        @SuppressLint({"InflateParams", "WrongViewCast"})
        public CustomAlertDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomAlertDialog dialog = new CustomAlertDialog(context,
                    R.style.alert_dialog);

            // Inflated with no parent, so the layout's root params are dropped and the
            // MATCH_PARENT by WRAP_CONTENT params given to addContentView apply instead.
            View view = inflater.inflate(R.layout.custom_alert_dialog, null);

            dialog.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // A null title hides the title view entirely; an empty string still leaves it visible.
            if (title == null) {
                ((TextView)view.findViewById(R.id.title)).setVisibility(View.GONE);
            } else {
                ((TextView)view.findViewById(R.id.title)).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.title)).setText(title);
            }

            if (message == null) {
                ((TextView)view.findViewById(R.id.message)).setVisibility(View.GONE);
            } else {
                ((TextView)view.findViewById(R.id.message)).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.message)).setText(message);

                // The message size is set on every create: 12 when smallText is on, otherwise 17,
                // in the scaled-pixel unit that setTextSize(float) uses.
                if(smallText){
                    ((TextView)view.findViewById(R.id.message)).setTextSize(12);
                }else{
                    ((TextView)view.findViewById(R.id.message)).setTextSize(17);
                }

            }

            // A positive button with text but no listener gets its text but no click listener from
            // here.
            if (positiveText != null) {
                ((Button)view.findViewById(R.id.positive)).setText(positiveText);
                if (positiveListener != null) {
                    ((Button)view.findViewById(R.id.positive))
                            .setOnClickListener(new PositiveClickListener(this,
                                    dialog));
                }
            } else {
                // No positive text hides the whole controls view, even when negative text was set.
                view.findViewById(R.id.controls).setVisibility(View.GONE);
            }

            if (negativeText != null) {
                ((Button)view.findViewById(R.id.negative)).setText(negativeText);
                if (negativeListener != null) {
                    ((Button)view.findViewById(R.id.negative))
                            .setOnClickListener(new NegativeClickListener(
                                    this, dialog));
                }
            } else {
                // No negative text hides only view_0444, not the controls view.
                view.findViewById(R.id.view_0444).setVisibility(View.GONE);
            }

            // the flag means "not cancelable"
            dialog.setCancelable(!cancelable);
            dialog.setCanceledOnTouchOutside(!cancelable);

            // Only a non-null listener is installed.
            if(cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }

            // A custom view is added as the last child of dialogbuilder_container. Without one,
            // the container is hidden.
            if(customView != null) {
                ((ViewGroup)view.findViewById(R.id.dialogbuilder_container)).setVisibility(View.VISIBLE);
                ((ViewGroup)view.findViewById(R.id.dialogbuilder_container)).addView(customView);
            } else {
                view.findViewById(R.id.dialogbuilder_container).setVisibility(View.GONE);
            }

            return dialog;
        }

    }
}
