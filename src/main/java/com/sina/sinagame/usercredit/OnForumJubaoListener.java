/*
 * Callback for both manager and UI listeners with a success path taking an account and a failure
 * path adding a message.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public interface OnForumJubaoListener extends BaseManagerInterface, BaseUIListener {

	/**
	 * 检测是否可以减回积分时的回调
	 */
	public void onForumJubaoSuccess(String account);
	
	/**
	 * 减回积分失败时调用的回调
	 */
	public void onForumJubaoFailure(String account,String message);
}
