/*
 * Callback for both manager and UI listeners with paired methods, onForumPraised and
 * onForumUnPraised, each taking the account.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public interface OnForumPraiseChangedListener extends BaseManagerInterface, BaseUIListener {

	/**
	 * 检测是否可以获得积分时调用
	 */
	public void onForumPraised(String account);
	
	/**
	 * 检测是否可以减少积分时调用
	 */
	public void onForumUnPraised(String account);
	
}
