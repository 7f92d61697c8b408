/*
 * Callback for both manager and UI listeners carrying an account and its video tab string.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public interface OnVideoTabChangedListener extends BaseManagerInterface, BaseUIListener {
	public void onVideoTabChanged(String account,String videoTab);
}
