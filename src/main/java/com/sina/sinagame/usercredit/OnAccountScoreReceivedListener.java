/*
 * Manager-side callback delivering an account's score, passed as a string.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseManagerInterface;

public interface OnAccountScoreReceivedListener extends BaseManagerInterface{
	
	public void onAccountScoreReceived(String account,String score);

}
