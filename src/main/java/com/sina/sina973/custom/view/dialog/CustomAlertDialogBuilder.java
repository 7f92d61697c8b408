package com.sina.sina973.custom.view.dialog;

import android.content.Context;

import com.sina.sina973.custom.view.CustomAlertDialog;

/**
 * Builder of the app's alert dialog (title, message, two buttons).
 */
public class CustomAlertDialogBuilder extends CustomAlertDialog.Builder {

    public CustomAlertDialogBuilder(Context context) {
        super(context);
    }
}
