package com.android.overlay;

/**
 * Hook of a registered manager: RunningEnvironment calls onStart() on every manager implementing
 * it, on the UI thread, as soon as the application is created and before any onLoad().
 */
public interface OnStartListener extends BaseManagerInterface {

	void onStart();

}
