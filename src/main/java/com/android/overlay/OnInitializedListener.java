package com.android.overlay;

/**
 * Hook of a registered manager: RunningEnvironment calls onInitialized() on every manager
 * implementing it, on the UI thread, after every onLoad() has returned.
 */
public interface OnInitializedListener extends BaseManagerInterface {

	void onInitialized();

}
