/*
 * UI callback delivering the new user icon string after an avatar change.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseUIListener;

public interface OnAvatarChangedListener extends BaseUIListener{

	/**
	 * 数据接收完成的回调函数
	 * @param userIcon
	 */
	public void onAvatarChanged(String userIcon);
}
