/*
 * A play button that tells VideoControllerAssistant what each click means, then passes the click
 * on to the SDK button's own handling.
 */
package com.sina.sinagame.video;

import android.content.Context;
import android.util.AttributeSet;

import com.sina.sinagame.video.impl.PlayButtonStatus;
import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.widgets.VDVideoPlayButton;

public class VDVideoMediaPlayButton extends VDVideoPlayButton {

	public VDVideoMediaPlayButton(Context context) {
		super(context);
	}

	public VDVideoMediaPlayButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void doClick() {
		PlayButtonStatus nextAction = PlayButtonStatus.Play;
		
		//通过本地mIsPlaying判断状态
		final VDVideoViewController controller = VDVideoViewController
				.getInstance(this.getContext());
		// The state is read before super.doClick runs. A playing player maps to Pause, and a
		// missing controller or a stopped player maps to Play.
		if (controller != null && controller.mVDPlayerInfo.mIsPlaying) {
			nextAction = PlayButtonStatus.Pause;
		} else {
			nextAction = PlayButtonStatus.Play;
		}
		VideoControllerAssistant.getInstance().onVDVideoPlayButtonClicked(nextAction);
		super.doClick();
	}

}
