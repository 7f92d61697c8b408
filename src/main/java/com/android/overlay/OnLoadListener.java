package com.android.overlay;

/**
 * Hook of a registered manager: RunningEnvironment calls onLoad() on every manager implementing
 * it, on the background thread, once the application is created.
 */
public interface OnLoadListener extends BaseManagerInterface {

	void onLoad();

}
