package com.sina.sinagame.fragment;

import com.android.overlay.BaseManagerInterface;

/**
 * A manager told when the invite state of an account was sent to the server.
 */
public interface PostUpdateInviteListener extends BaseManagerInterface {

	void onPostUpdateInviteChanged(String account);
}
