/*
 * UI callback delivering an account's credit and type as strings.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseUIListener;

public interface OnCreditReceivedListener extends BaseUIListener{
		
	public void onCreditReceived(String account,String credit,String type);

}
