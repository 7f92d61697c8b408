/*
 * Manager-side callback delivering one InviteFriend for an account, tagged by a dataType string.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseManagerInterface;

public interface OnInviteStatusReceivedListener extends BaseManagerInterface{

	public void OnInviteStatusReceived(final String account, final String dataType,final InviteFriend inviteFriend);
	
}
