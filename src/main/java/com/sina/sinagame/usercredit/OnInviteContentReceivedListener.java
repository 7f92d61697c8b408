/*
 * Manager-side callback delivering invite content for an account, tagged by a dataType string.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseManagerInterface;

public interface OnInviteContentReceivedListener extends BaseManagerInterface{

	public void OnInviteContentReceived(final String account, final String dataType,final String content);
	
}
