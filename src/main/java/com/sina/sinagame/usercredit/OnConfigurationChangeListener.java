/*
 * Manager-side callback that hands over the changed ConfigModel in one call.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseManagerInterface;
import com.sina.sinagame.returnmodel.ConfigModel;

public interface OnConfigurationChangeListener extends BaseManagerInterface{
	public void onConfigurationChanged(ConfigModel config);
}
