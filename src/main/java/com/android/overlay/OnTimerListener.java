package com.android.overlay;

/**
 * Hook of a registered manager: RunningEnvironment calls onTimer() on every manager implementing
 * it, on the UI thread, once a second after initialization.
 */
public interface OnTimerListener extends BaseManagerInterface {

	void onTimer();

}
