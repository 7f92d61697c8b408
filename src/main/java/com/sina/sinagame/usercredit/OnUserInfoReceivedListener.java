/*
 * Manager-side callback delivering a user id with its Info.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseManagerInterface;

public interface OnUserInfoReceivedListener extends BaseManagerInterface{

	public void onUserInfoReceived(String userId, Info info);
	
}
