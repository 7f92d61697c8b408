/*
 * UI callback for a completed task, carrying credit and total as ints.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseUIListener;

public interface OnCreditTaskCompleteListener extends BaseUIListener{

	public void onCreditTaskComplete(String account,String taskId,int credit,int total);
}
