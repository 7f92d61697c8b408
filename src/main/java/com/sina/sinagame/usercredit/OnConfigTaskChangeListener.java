/*
 * Manager-side callback delivering a new ConfigModel together with the task list it configures.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseManagerInterface;
import com.sina.sinagame.returnmodel.ConfigModel;

import java.util.List;

public interface OnConfigTaskChangeListener extends BaseManagerInterface{
	public void onConfigTaskChanged(ConfigModel configModel , List<Task> configTaskList);
}
