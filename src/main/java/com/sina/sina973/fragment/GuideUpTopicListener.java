/*
 * Runs when its dialog is shown and stores true under guide_up_topic in the guide preferences, so
 * the flag is set as soon as the dialog appears.
 */
package com.sina.sina973.fragment;

import overlay.base.OverlayDialog;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.utils.PreferenceUtils;

class GuideUpTopicListener implements OverlayDialog.OnShownCallback {
	final TopicDetailFragment owner;

	GuideUpTopicListener(TopicDetailFragment topicDetailFragment) {
		super();
		this.owner = topicDetailFragment;
	}

	@Override
	public void onShown() {
		PreferenceUtils.put(RunningEnvironment.getInstance().getApplication(),
				"guide", "guide_up_topic", Boolean.valueOf(true));
	}
}
