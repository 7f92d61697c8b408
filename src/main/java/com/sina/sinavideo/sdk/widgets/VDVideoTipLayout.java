/*
 * A row holding a single text line that starts hidden. onTip fills the text from a string resource
 * and shows the row, and close, which a click on the text also calls, hides it again.
 */
package com.sina.sinavideo.sdk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the video SDK's tip bar: a line of text the player shows (onTip) and a click
 * closes.
 */
public class VDVideoTipLayout extends LinearLayout {

	protected TextView mTipMessage;

	/**
	 * A field, so subclasses can attach the same closing behavior to their own views.
	 */
	protected OnClickListener mCloseListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			close();
		}
	};

	public VDVideoTipLayout(Context context) {
		super(context);
		init(context);
	}

	public VDVideoTipLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VDVideoTipLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mTipMessage = new TextView(context);
		mTipMessage.setOnClickListener(mCloseListener);
		addView(mTipMessage);
		// Stays hidden until onTip is called.
		setVisibility(View.GONE);
	}

	public void onTip(int tipId) {
		// tipId must be a string resource id; setText looks it up in the resources.
		mTipMessage.setText(tipId);
		setVisibility(View.VISIBLE);
	}

	public void close() {
		setVisibility(View.GONE);
	}
}
