package com.sina.sinagame.share.listener;

import com.android.overlay.BaseUIListener;

/**
 * A screen told that the user's profile was updated; action names what changed.
 */
public interface UserProfileListener extends BaseUIListener {

	void onProfileUpdated(String action);
}
