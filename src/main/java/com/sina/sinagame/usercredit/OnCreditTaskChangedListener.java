/*
 * UI callback delivering an account's updated task list as Task objects.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseUIListener;

import java.util.List;

public interface OnCreditTaskChangedListener extends BaseUIListener {

	public void onCreditTaskChanged(String account,List<Task> taskList);	
	
}
