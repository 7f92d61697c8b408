/*
 * Manager-side callback delivering the task list received for an account, as Task objects.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseManagerInterface;

import java.util.List;

public interface OnUserTaskListReceivedListener extends BaseManagerInterface{
	public void onUserTaskListReceived(final String account, final List<Task> taskList);
}
