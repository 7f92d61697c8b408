/*
 * Callback for both manager and UI listeners with a single argument-less onPostSuccess method.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public interface OnForumFostListener extends BaseManagerInterface, BaseUIListener {

	/**
	 * 检测是否可以获得积分时调用
	 */
	public void onPostSuccess();
	
}
