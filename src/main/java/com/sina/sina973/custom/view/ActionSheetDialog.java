/*
 * A DialogFragment whose rows are built in code from the Builder that show() attaches.
 * onCreateDialog adds a grey title row if one is set, one black row per item and a cancel row,
 * then pins the window to the bottom. Tapping an item marks itemClicked, calls onItemClick with
 * its index and dismisses; the cancel row and an outside tap only dismiss. onDismiss then tells
 * the listener, through both onDismiss and onCancel, whether the sheet closed without a pick.
 */
package com.sina.sina973.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Menu sheet at the bottom of the screen: an optional title, one row per item and a cancel row.
 * Built with createBuilder(...).setTitle/setItems/setListener().show().
 */
public class ActionSheetDialog extends DialogFragment {

    /** Told which row was tapped, and when the sheet closes (isCancel when no row was picked). */
    public interface ActionSheetListener {
        /**
         * which is the item's index in the array given to setItems, counting from 0; the title and
         * cancel rows have no index.
         */
        void onItemClick(ActionSheetDialog dialog, int which);

        default void onDismiss(ActionSheetDialog dialog, boolean isCancel) {
        }

        default void onCancel(ActionSheetDialog dialog, boolean isCancel) {
        }
    }

    public static class Builder {
        private final Context context;
        private final FragmentManager fragmentManager;
        private String title;
        /**
         * Empty by default, so a sheet with no setItems call shows only the title and the cancel
         * row. items must not be null, because onCreateDialog reads its length.
         */
        private String[] items = new String[0];
        private String cancelText = "取消";
        private boolean cancelableOnTouchOutside = true;
        private ActionSheetListener listener;

        Builder(Context context, FragmentManager fragmentManager) {
            this.context = context;
            this.fragmentManager = fragmentManager;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setItems(String... items) {
            this.items = items;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            this.cancelableOnTouchOutside = cancelable;
            return this;
        }

        /**
         * Only changes the touch-outside flag, nothing else.
         */
        public Builder setCancelable(boolean cancelable) {
            return setCancelableOnTouchOutside(cancelable);
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheetDialog show() {
            ActionSheetDialog dialog = new ActionSheetDialog();
            dialog.builder = this;
            // The builder lives only in this field, not in the fragment's arguments. When
            // onCreateDialog runs with it null, as for an instance not made by show, the sheet is
            // an empty white panel.
            dialog.show(fragmentManager, "actionSheet");
            return dialog;
        }
    }

    private Builder builder;
    /**
     * Set on an item tap before the sheet closes, and never reset. onDismiss therefore reports
     * isCancel false after a pick, and true after the cancel row, an outside tap or any other
     * close.
     */
    private boolean itemClicked;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (builder != null) {
            if (builder.title != null) {
                root.addView(row(builder.title, Color.GRAY, null));
            }
            for (int i = 0; i < builder.items.length; i++) {
                // Copied to a final local so each click listener keeps its own index.
                final int which = i;
                root.addView(row(builder.items[i], Color.BLACK, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClicked = true;
                        if (builder.listener != null) {
                            builder.listener.onItemClick(ActionSheetDialog.this, which);
                        }
                        // Runs after the listener, so onItemClick is called while the sheet is
                        // still shown. The state-loss variant lets the dismiss proceed even after
                        // the host's state is saved.
                        dismissAllowingStateLoss();
                    }
                }));
            }
            root.addView(row(builder.cancelText, Color.BLACK, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            }));
            dialog.setCanceledOnTouchOutside(builder.cancelableOnTouchOutside);
        }
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    private TextView row(String text, int color, View.OnClickListener listener) {
        TextView tv = new TextView(getActivity());
        tv.setText(text);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        // 14 dp; at density 2 this is 28 px on every side.
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(listener);
        return tv;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, then both listener calls receive the same flag.
        super.onDismiss(dialog);
        if (builder != null && builder.listener != null) {
            builder.listener.onDismiss(this, !itemClicked);
            builder.listener.onCancel(this, !itemClicked);
        }
    }
}
