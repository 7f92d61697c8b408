package com.sina.sina973.custom.view;

import android.content.Context;

/**
 * Confirm dialog with a title, a message and two buttons, made with CustomDialog.Builder.
 */
public class CustomDialog extends com.sina.custom.view.CommonDialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder extends com.sina.custom.view.CommonDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
