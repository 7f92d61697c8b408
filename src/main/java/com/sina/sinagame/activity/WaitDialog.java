package com.sina.sinagame.activity;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinning wait dialog with a message.
 */
public class WaitDialog extends ProgressDialog {

	public WaitDialog(Context context) {
		super(context);
		setCancelable(false);
	}

	public void setMessage(int resId) {
		setMessage(getContext().getString(resId));
	}
}
