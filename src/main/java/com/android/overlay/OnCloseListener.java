package com.android.overlay;

/**
 * Hook of a registered manager: RunningEnvironment calls onClose() on every manager implementing
 * it when the application terminates.
 */
public interface OnCloseListener extends BaseManagerInterface {

	void onClose();

}
