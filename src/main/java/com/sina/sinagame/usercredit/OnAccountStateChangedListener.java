/*
 * UI listener told of an added or removed account, with its account string and a position.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseUIListener;

public interface OnAccountStateChangedListener extends BaseUIListener {

	public void onAccountAdded(String account, int pos);

	public void onAccountRemoved(String account, int pos);

}
