/*
 * Manager-side callback delivering statistics for one gift of an account, all as strings.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseManagerInterface;

public interface OnGiftStatisticsReceivedListener extends BaseManagerInterface{

	public void OnGiftStatisticsReceived(final String account, final String giftId, final String statistics);
	
}
