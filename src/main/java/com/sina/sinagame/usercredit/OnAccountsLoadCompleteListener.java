/*
 * Manager callback with no arguments, named for the end of account loading.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseManagerInterface;

public interface OnAccountsLoadCompleteListener extends BaseManagerInterface {
	public void onAccountsLoadComplete();
}
