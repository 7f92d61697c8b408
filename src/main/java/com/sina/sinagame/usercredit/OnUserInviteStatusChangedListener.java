package com.sina.sinagame.usercredit;

import com.android.overlay.BaseUIListener;

import java.util.Date;

/**
 * Unlike the content listener, these callbacks carry only the user, dataType and timestamp, with
 * no payload.
 */
public interface OnUserInviteStatusChangedListener extends BaseUIListener{

	/**
	 * 获得被邀请人信息后的回调
	 * @param userID
	 * @param dataType
	 * @param timestamp
	 */
	public void onUserInviteStatusChanged(String userID, String dataType, Date timestamp);
	
	
	/**
	 * 清除邀请好友信息后的回调
	 * @param userID
	 * @param dataType
	 * @param timestamp
	 */
	public void onUserInviteStatusCleared(String userID, String dataType, Date timestamp);
}
