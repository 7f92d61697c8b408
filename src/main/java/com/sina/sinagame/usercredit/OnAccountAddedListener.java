/*
 * Manager callback that receives each newly added AccountItem.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseManagerInterface;

public interface OnAccountAddedListener extends BaseManagerInterface {
	public void onAccountAdded(AccountItem item);
}
