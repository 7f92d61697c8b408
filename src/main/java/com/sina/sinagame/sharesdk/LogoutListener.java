package com.sina.sinagame.sharesdk;

import com.sina.sinagame.share.platforms.PlatformType;

/**
 * Told when the user signed out of a platform or cancelled signing out.
 */
public interface LogoutListener {

	void onLogout(PlatformType platformType);

	void onLogoutCancelled(PlatformType platformType);
}
