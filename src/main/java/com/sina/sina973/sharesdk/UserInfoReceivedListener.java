/*
 * Manager callback given a method string and received account info.
 */
package com.sina.sina973.sharesdk;

import com.android.overlay.BaseManagerInterface;

public interface UserInfoReceivedListener extends BaseManagerInterface {
	public void onUserInfoReceived(String method, AccountInfo account);
}
