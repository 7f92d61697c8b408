/*
 * Callback with a single hook, taking no arguments, for resetting an item.
 */
package com.sina.sina973.custom.view.album;

public interface ItemResetCallback {
	public void onReset();

}
