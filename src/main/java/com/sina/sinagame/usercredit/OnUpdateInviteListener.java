/*
 * UI callback for updating an invite: success returns the message, failure returns user id,
 * dataType and reason.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseUIListener;

public interface OnUpdateInviteListener extends BaseUIListener {

	public void onUpdateInviteSuccess(String inviteMessage);
	
	public void onUpdateInviteFailure(String userID, String dataType, String failMessage); 
}
