/*
 * Displays the current anchor's flower count as the preformatted string AnchorInfo supplies. It
 * registers for anchor-info events with RunningEnvironment only while attached. On attach it reads
 * VideoManager's cached info, then overwrites its text on every received event whatever the vid
 * and pid. Errors change nothing.
 */
package com.sina.sinagame.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.sina.sinavideo.sdk.widgets.VDBaseWidget;

/**
 * 主播鲜花个数
 *
 */
public class VDVideoAnchorFlowersCountView extends TextView implements OnAnchorInfoReceiveListener, VDBaseWidget {

	public VDVideoAnchorFlowersCountView(Context context) {
		super(context);

		this.setTextColor(Color.WHITE);
	}

	public VDVideoAnchorFlowersCountView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Only textColor is read. White is the fallback when no color resource is given, or when
		// the attributes cannot be obtained.
		final TypedArray style = context.obtainStyledAttributes(attrs, new int[] {
			android.R.attr.textColor
		});
		if (style != null) {
			if (style.getResourceId(0, -1) == -1) {
				this.setTextColor(Color.WHITE);
			}

			style.recycle();
		} else {
			this.setTextColor(Color.WHITE);
		}
	}

	@Override
	public void reset() {
	}

    @Override
    public void hide() {

    }

	@Override
	protected void onDetachedFromWindow() {
		RunningEnvironment.getInstance().removeUIListener(OnAnchorInfoReceiveListener.class, this);

		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		RunningEnvironment.getInstance().addUIListener(OnAnchorInfoReceiveListener.class, this);

		AnchorInfo info = VideoManager.getInstance().getCachedAnchorInfo();
		// No cache or no flower string leaves the current text, so reattaching does not clear a
		// shown count.
		if (info != null && info.getFlowerString() != null) {
			this.setText(info.getFlowerString());
		}
	}

	@Override
	public void onAnchorInfoReceived(String vid, String pid, AnchorInfo info) {
		// Takes the value as given, with no null check on the string.
		this.setText(info.getFlowerString());
	}

	@Override
	public void onAnchorInfoError(String vid, String pid) {

	}
}
