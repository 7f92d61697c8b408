/*
 * Manager callback that receives the AccountItem of a removed account.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseManagerInterface;

public interface OnAccountRemovedListener extends BaseManagerInterface {
	public void onAccountRemoved(AccountItem item);
}
