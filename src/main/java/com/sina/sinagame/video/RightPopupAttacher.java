/*
 * Popup attacher that pins its window to the right edge of the parent, whatever placement the
 * caller asks for.
 */
package com.sina.sinagame.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.sina.sinagame.windowattacher.WindowAttacher2;

public class RightPopupAttacher extends WindowAttacher2 {

	public RightPopupAttacher(Activity hostActivity, int height, int duration) {
		super(hostActivity, height, duration);
	}

	public RightPopupAttacher(Activity hostActivity, int height) {
		super(hostActivity, height);
	}

	@SuppressLint("RtlHardcoded")
	@Override
	protected void showAtLocation(PopupWindow popupWindow, View parent, int gravity, int x, int y) {
		// The incoming gravity and x, y offsets are discarded; Gravity.RIGHT with zero offsets is
		// always passed up instead.
		super.showAtLocation(popupWindow, parent, Gravity.RIGHT, 0, 0);
	}

}
