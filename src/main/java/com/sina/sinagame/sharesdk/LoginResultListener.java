package com.sina.sinagame.sharesdk;

import com.android.overlay.BaseUIListener;

/**
 * A screen told that the user's sign-in expired or the user was banned.
 */
public interface LoginResultListener extends BaseUIListener {

	void onUserTokenExpired(String userId);

	void onUserBanned(String userId, String message);
}
