package com.sina.sinavideo.sdk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the video SDK's time left text; it hides with the controller bar.
 */
public class VDVideoLastTimeTextView extends TextView {

	public VDVideoLastTimeTextView(Context context) {
		super(context);
	}

	public VDVideoLastTimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Called before the controller bar hides.
	 */
	public void onPreHide() {
		setVisibility(View.GONE);
	}
}
