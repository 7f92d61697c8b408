/*
 * Manager-side callback delivering an account's changed task list as Task objects.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseManagerInterface;

import java.util.List;

public interface OnUserTaskChangeListener extends BaseManagerInterface{

	public void onUserTaskChanged(final String account, final List<Task> taskList);
	
}
