/*
 * Shows the expired-login popup: cancel only closes it, while confirm closes it, logs out any
 * current session and then starts login from the activity the popup is attached to.
 */
package com.sina.sinagame.usercredit;

import android.app.Activity;
import android.view.View;

import com.sina.sinagame.R;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.windowattacher.WindowAttacher;

/**
 * 登录过期弹出框。<br>
 */
public class TokenExpireWindowAttacher extends WindowAttacher implements
		View.OnClickListener {

	/**
	 * Uses the deadline_popupattacher layout, which must contain both button ids wired in
	 * findViewByContentView.
	 */
	public TokenExpireWindowAttacher(Activity context) {
		this(context, R.layout.deadline_popupattacher);
	}

	protected TokenExpireWindowAttacher(Activity context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	public void findViewByContentView(View contentView) {
		contentView.findViewById(R.id.pop_button_cancel).setOnClickListener(
				this);
		contentView.findViewById(R.id.pop_button_confirm).setOnClickListener(
				this);
	}

	@Override
	public void adjustContentView(View contentView) {
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (R.id.pop_button_cancel == vid) {
			closePop();
		} else if (R.id.pop_button_confirm == vid) {
			closePop();
			// Logout runs only when a session exists, but login is started in both cases.
			if (UserManager.getInstance().isLogin()) {
				UserManager.getInstance().logout();
			}
			UserManager.getInstance().doLogin(getAttachedActivity());
		}

	}

}
