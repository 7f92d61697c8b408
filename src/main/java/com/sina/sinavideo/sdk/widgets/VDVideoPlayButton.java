package com.sina.sinavideo.sdk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.sina.sinavideo.sdk.VDVideoViewController;

/**
 * Stand-in for the video SDK's play button: a click flips the player's playing state in the
 * screen's controller.
 */
public class VDVideoPlayButton extends ImageButton {

	public VDVideoPlayButton(Context context) {
		super(context);
		init();
	}

	public VDVideoPlayButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doClick();
			}
		});
	}

	protected void doClick() {
		VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
		if (controller != null) {
			controller.mVDPlayerInfo.mIsPlaying = !controller.mVDPlayerInfo.mIsPlaying;
		}
	}
}
