package com.android.overlay;

/**
 * Hook of a registered manager: RunningEnvironment calls onClear() on every manager implementing
 * it, on the background thread, when requestToClear() is called.
 */
public interface OnClearListener extends BaseManagerInterface {

	void onClear();

}
