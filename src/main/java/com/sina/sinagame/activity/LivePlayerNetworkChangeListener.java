package com.sina.sinagame.activity;

import com.sina.sinagame.video.StateChangeDialogBuilder;

/**
 * Confirm of the mobile-network dialog of the live player: goes on playing.
 */
class LivePlayerNetworkChangeListener implements StateChangeDialogBuilder.OnConfirmListener {
	final LivePlayerActivity activity;

	LivePlayerNetworkChangeListener(LivePlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		if (activity.mFragment != null) {
			activity.mFragment.resumePlayback();
		}
	}
}
