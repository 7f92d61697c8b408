/*
 * Manager-side callback delivering statistics for one game of an account, all as strings.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseManagerInterface;

public interface OnGameStatisticsReceivedListener extends BaseManagerInterface{

	public void OnGameStatisticsReceived(final String account, final String gameId, final String statistics);
	
}
