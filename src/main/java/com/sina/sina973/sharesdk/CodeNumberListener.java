package com.sina.sina973.sharesdk;

import com.android.overlay.BaseUIListener;

/**
 * Result of a verification code request, called on the UI thread.
 */
public interface CodeNumberListener extends BaseUIListener {
	public void onCodeReceived(String phone, CodeNumber code);

	public void onCodeFailed(String phone, String message);
}
