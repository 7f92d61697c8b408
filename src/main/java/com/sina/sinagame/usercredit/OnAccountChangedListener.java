/*
 * UI listener called with the account string whose data changed.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseUIListener;

public interface OnAccountChangedListener extends BaseUIListener {
	public void onAccountChanged(String account);
}
