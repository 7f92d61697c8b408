package com.sina.sinagame.usercredit;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Closes the soft keyboard of the activity: when run, or on a touch of the view it listens to
 * (the touch is not consumed).
 */
public class CloseSoftInputTouchListener implements View.OnTouchListener, Runnable {
	protected final Activity activity;

	public CloseSoftInputTouchListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		run();
		return false;
	}

	@Override
	public void run() {
		if (activity == null || activity.getCurrentFocus() == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}
}
