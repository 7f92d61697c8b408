/*
 * A tip panel that shows SDK tip messages by resource id. The network-error-and-retry tip gets an
 * underlined tail, and a tap on it reloads the current video and closes the panel. Any other tip
 * just closes the panel when tapped.
 */
package com.sina.sinagame.video;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;

import com.sina.sinavideo.sdk.widgets.VDVideoTipLayout;

public class VDVideoMediaTipLayout extends VDVideoTipLayout {

	public VDVideoMediaTipLayout(Context context) {
		super(context);
	}

	public VDVideoMediaTipLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VDVideoMediaTipLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onTip(int tipId) {
		if (R.string.net_exp_check_and_retry == tipId) {
			String tip = getContext().getString(tipId);
			SpannableStringBuilder builder = new SpannableStringBuilder();
			builder.append(tip);

			// Only the final four characters are underlined, counted from the end of the localized
			// string, so a 10-character tip gets indices 6 to 10.
			builder.setSpan(new UnderlineSpan(), tip.length() - 4,
					tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTipMessage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					VideoControllerAssistant.getInstance().reloadCurrentVideo();
					close();
				}
			});
			mTipMessage.setText(builder);
		} else {
			// The listener is set again on every tip, so a retry listener from an earlier tip
			// never stays on a plain tip.
			mTipMessage.setOnClickListener(mCloseListener);
			mTipMessage.setText(tipId);
		}
		this.setVisibility(View.VISIBLE);
	}
}
