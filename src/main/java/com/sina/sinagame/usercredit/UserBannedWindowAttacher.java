/*
 * Shows a banned-user popup whose confirm button only closes it. setData stores the text before
 * display. adjustContentView writes it into the title view, or UserManager's banned message when
 * none was set. The title view is assigned only in findViewByContentView, so until then the text
 * is not written.
 */
package com.sina.sinagame.usercredit;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.sina.sinagame.R;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.windowattacher.WindowAttacher;

public class UserBannedWindowAttacher extends WindowAttacher {
	TextView content;
	String user;
	String message;

	public UserBannedWindowAttacher(Activity context) {
		this(context, R.layout.banned_popupattacher);
	}

	protected UserBannedWindowAttacher(Activity context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	public void findViewByContentView(View contentView) {
		View view = contentView.findViewById(R.id.pop_button_confirm);

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closePop();
			}
		});

		content = (TextView) contentView
				.findViewById(R.id.pop_window_frontside_title);
	}

	@Override
	public void adjustContentView(View contentView) {
		// A null or empty message is replaced by the fallback and kept in the field, so later
		// calls reuse it.
		if (message == null || message.length() == 0) {
			message = UserManager.getInstance().getUserBannedMessage();
		}

		if (content != null) {
			content.setText(message);
		}
	}

	public void setData(String user, String message) {
		this.user = user;
		this.message = message;
	}

}
