/*
 * Manager-side callback with no arguments, signalling that configuration is initialized.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.BaseManagerInterface;

public interface OnConfigurationInitializedListener extends BaseManagerInterface{
	public void onConfigurationInitialized();
}
