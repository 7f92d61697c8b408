package com.sina.sinagame.video;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.sina.sinagame.windowattacher.PopupWindowAttacher;

/**
 * Popup variant that changes placement only. The gravity and x/y offsets passed by
 * callers are discarded.
 */
public class CenterPopupAttacher extends PopupWindowAttacher{

	public CenterPopupAttacher(Activity activity, int popupStview,
			int hiddenAnimView) {
		super(activity, popupStview, hiddenAnimView);
	}

	public CenterPopupAttacher(Activity activity, int hiddenAnimView) {
		super(activity, hiddenAnimView);
	}

	@Override
	protected void showAtLocation(PopupWindow popupWindow, View hiddenAnimView,
			int gravity, int x, int y) {
		// always shown in the center of the screen
		super.showAtLocation(popupWindow, hiddenAnimView, Gravity.CENTER, 0, 0);
	}
	
	
}
