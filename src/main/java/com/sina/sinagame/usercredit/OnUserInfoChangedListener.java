/*
 * Deprecated UI callback delivering a user's Info object after it changes.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseUIListener;

@Deprecated
public interface OnUserInfoChangedListener extends BaseUIListener{

	/**
	 * 用户修改个人信息之后的回调函数
	 * @param userID
	 * @param userInfo
	 */
	public void onUserInfoChanged(String userID , Info userInfo);
}
