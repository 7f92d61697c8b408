/*
 * A remaining-time text view that hides itself while the stream is live and shows itself
 * otherwise. It gets live status from RunningEnvironment only while attached to a window, and the
 * stored flag also skips the SDK's pre-hide step during live playback.
 */
package com.sina.sinagame.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.video.impl.NotifyIsLiveListener;
import com.sina.sinavideo.sdk.widgets.VDVideoLastTimeTextView;

public class VDVideoMediaTimeTextView extends VDVideoLastTimeTextView implements
		NotifyIsLiveListener {

	public VDVideoMediaTimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VDVideoMediaTimeTextView(Context context) {
		super(context);
	}

	@Override
	protected void onDetachedFromWindow() {
		// This removal mirrors the registration in onAttachedToWindow, so live-status callbacks
		// arrive only between attach and detach.
		RunningEnvironment.getInstance().removeUIListener(NotifyIsLiveListener.class, this);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		RunningEnvironment.getInstance().addUIListener(NotifyIsLiveListener.class, this);
	}

	boolean islive;
	
	@Override
	public void notifyIsLiveOrNot(boolean islive) {
		this.islive = islive;
		if(islive) {
			this.setVisibility(View.GONE);
		} else {
			this.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPreHide() {
		if(islive) {
			return;
		} else {
			super.onPreHide();
		}
	}

}
