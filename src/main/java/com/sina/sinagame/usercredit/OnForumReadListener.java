/*
 * Callback for both manager and UI listeners, invoked with the account that read forum content.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public interface OnForumReadListener extends BaseManagerInterface, BaseUIListener {

	/**
	 * 检测是否可以获得积分时调用
	 */
	public void onForumRead(String account);
	
}
