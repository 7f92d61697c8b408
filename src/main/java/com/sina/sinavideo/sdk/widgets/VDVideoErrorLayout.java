package com.sina.sinavideo.sdk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Stand-in for the video SDK's error cover: shows the layout getLayout names (none in the base),
 * hidden until an error, and hides again on a click.
 */
public class VDVideoErrorLayout extends RelativeLayout {

	public VDVideoErrorLayout(Context context) {
		super(context);
		init(context);
	}

	public VDVideoErrorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VDVideoErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		int layout = getLayout();
		if (layout != 0) {
			LayoutInflater.from(context).inflate(layout, this, true);
		}
		setVisibility(View.GONE);
		registerListener();
	}

	protected int getLayout() {
		return 0;
	}

	public void registerListener() {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setVisibility(View.GONE);
			}
		});
	}
}
