/*
 * Callback with a single hook, taking no arguments, for an item action.
 */
package com.sina.sina973.custom.view.album;

public interface ItemActionCallback {
	public void onAction();
}
