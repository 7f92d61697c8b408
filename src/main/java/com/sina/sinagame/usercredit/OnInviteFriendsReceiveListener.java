/*
 * UI callback with two methods, received and cleared, each carrying the user id, an
 * InviteFriendType and the affected InviteFriend list.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseUIListener;

import java.util.List;

public interface OnInviteFriendsReceiveListener extends BaseUIListener{

	public void onInviteFriendsReceived(String userID,InviteFriendType type,List<InviteFriend> friendList);
	
	public void onInviteFriendsCleared(String userID,InviteFriendType type,List<InviteFriend> friendList);
}
