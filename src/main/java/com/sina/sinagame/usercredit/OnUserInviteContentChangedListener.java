package com.sina.sinagame.usercredit;

import com.android.overlay.BaseUIListener;

import java.util.Date;

/**
 * Changed and cleared callbacks share one signature, so receivers tell them apart only by which
 * method is called.
 */
public interface OnUserInviteContentChangedListener extends BaseUIListener{

	/**
	 * 获得邀请自己码或邀请官码后的回调
	 * @param userID
	 * @param dataType
	 * @param inviteContent
	 * @param timestamp
	 */
	public void onUserInviteContentChanged(String userID, String dataType, String inviteContent,Date timestamp);
	
	/**
	 * 清除邀请码后的回调
	 * @param userID
	 * @param dataType
	 * @param inviteContent
	 * @param timestamp
	 */
	public void onUserInviteContentCleared(String userID, String dataType, String inviteContent, Date timestamp);
}
