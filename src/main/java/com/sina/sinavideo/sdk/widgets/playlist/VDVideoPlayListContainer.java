package com.sina.sinavideo.sdk.widgets.playlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Stand-in for the video SDK's play list panel: holds the list view and fades in when shown.
 */
public class VDVideoPlayListContainer extends FrameLayout {

	protected Animation mShowAnim = new AlphaAnimation(0f, 1f);

	public VDVideoPlayListContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mShowAnim.setDuration(300);
	}

	public void showPlayList() {
		setVisibility(View.VISIBLE);
		startAnimation(mShowAnim);
	}
}
