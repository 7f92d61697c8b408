package com.sina.sinagame.usercredit;

import com.android.overlay.BaseUIListener;

/**
 * UI listener; the total score and change id arrive as strings.
 */
public interface OnCreditChangedListener extends BaseUIListener{
	/**
	 * 积分发生变化之后的回调函数
	 * @param userID
	 * @param sumScore
	 * @param changeId
	 * @param scene
	 */
	public void onCreditChanged(String userID , String sumScore, String changeId, String scene);
}
