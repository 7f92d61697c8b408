/*
 * Shows the current anchor's follow state as a button and forwards taps to
 * VideoControllerAssistant together with that state. While attached, it listens on
 * RunningEnvironment for anchor-info and follow-result events. On attach it first seeds itself
 * from VideoManager's cached AnchorInfo, so it is correct before any event arrives. The
 * attentioned field is the state a tap reads, and every path that changes the text sets it too.
 */
package com.sina.sinagame.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.android.overlay.RunningEnvironment;
import com.sina.custom.view.CustomToastDialog;
import com.sina.sinavideo.sdk.widgets.VDBaseWidget;

/**
 * 关注主播按钮
 *
 */
public class VDVideoAnchorAttentionButton extends Button implements OnAnchorInfoReceiveListener,
		OnAttentionAnchorListener, VDBaseWidget {

	/**
	 * 主播是否已经被关注
	 */
	boolean attentioned = false;

	public VDVideoAnchorAttentionButton(Context context) {
		super(context);

		this.registerListeners();
	}

	public VDVideoAnchorAttentionButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Only the background attribute is read. Without a background resource, getResourceId
		// returns the -1 default and the built-in selector is applied.
		final TypedArray style = context.obtainStyledAttributes(attrs, new int[] {
			android.R.attr.background
		});
		if (style != null) {
            // Background
			if (style.getResourceId(0, -1) == -1) {
				this.setBackgroundResource(com.sina.sinagame.R.drawable.anchor_attention_btn_bg_selector);
			}

			style.recycle();
		} else {
            this.setBackgroundResource(com.sina.sinagame.R.drawable.anchor_attention_btn_bg_selector);
        }

		this.registerListeners();
	}

	@Override
	public void reset() {

	}

    @Override
    public void hide() {

    }

	@Override
	protected void onDetachedFromWindow() {
		// Listeners are dropped on detach and added again on attach, so a reattached button
		// resumes receiving updates.
		RunningEnvironment.getInstance().removeUIListener(OnAttentionAnchorListener.class, this);
		RunningEnvironment.getInstance().removeUIListener(OnAnchorInfoReceiveListener.class, this);

		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		RunningEnvironment.getInstance().addUIListener(OnAnchorInfoReceiveListener.class, this);
		RunningEnvironment.getInstance().addUIListener(OnAttentionAnchorListener.class, this);

		// The cache is null before any info exists; then the text and enabled state stay as they
		// were.
		AnchorInfo info = VideoManager.getInstance().getCachedAnchorInfo();
		if (info != null) {
			if (info.getIsFans() == 1) { // 1则表示已经被关注，0表示未关注
				attentioned = true;
				// 禁用关注按钮
				this.setEnabled(false);
				this.setText("已关注");

				this.setTextColor(Color.parseColor("#999999"));
			} else {
				attentioned = false;
				// 启用关注按钮
				this.setEnabled(true);
				this.setText("关注");

				this.setTextColor(Color.parseColor("#ffffff"));
			}
		}
	}

	protected void registerListeners() {
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The assistant gets the current state rather than a fixed action. A followed
				// button is disabled, so taps normally arrive with false.
				VideoControllerAssistant.getInstance().onVDVideoAnchorAttentionButtonClicked(attentioned);
			}
		});
	}

	@Override
	public void onAnchorInfoReceived(String vid, String pid, AnchorInfo info) {
		if (info.getIsFans() == 1) {// 1则表示已经被关注，0表示未关注
			// 禁用关注按钮
			attentioned = true;
			this.setText("已关注");

			this.setTextColor(Color.parseColor("#999999"));

			this.setEnabled(false);
		} else {
			// 启用关注按钮
			attentioned = false;
			this.setText("关注");

			this.setTextColor(Color.parseColor("#ffffff"));

			this.setEnabled(true);
		}
	}

	@Override
	public void onAnchorInfoError(String vid, String pid) {

	}

	@Override
	public void onAttentionAnchorSuccess(String vid, String pid) {
		// Only a later info event, or a reattach with a cached fan flag other than 1, re-enables
		// the button after this.
		attentioned = true;
		this.setText("已关注");

		this.setTextColor(Color.parseColor("#999999"));

		this.setEnabled(false);
	}

	@Override
	public void onAttentionAnchorFailure(String vid, String pid) {

		// Failure only shows a message and leaves the button enabled, so the user can tap again.
		new CustomToastDialog(getContext().getApplicationContext()).setWaitTitle("关注主播失败").showMe();
	}

	public int dp2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
