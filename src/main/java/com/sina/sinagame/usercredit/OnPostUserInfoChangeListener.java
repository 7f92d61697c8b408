/*
 * Deprecated manager-side callback delivering an account's changed Info object.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseManagerInterface;

@Deprecated
public interface OnPostUserInfoChangeListener extends BaseManagerInterface{

	public void onPostUserInfoChanged(final String account,final Info userInfo);
	
}
