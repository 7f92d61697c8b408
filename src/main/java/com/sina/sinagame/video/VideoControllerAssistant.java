package com.sina.sinagame.video;

import com.android.overlay.BaseUIListener;
import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.video.impl.PlayButtonStatus;

import java.io.Serializable;

/**
 * Hands the player widgets' clicks to the screen playing the video, and the player's state to
 * the widgets, through the UI listeners registered with the running environment.
 */
public class VideoControllerAssistant implements Serializable {

	private static final long serialVersionUID = 1L;

	protected static VideoControllerAssistant instance = new VideoControllerAssistant();

	static {
		RunningEnvironment.getInstance().addManager(instance);
	}

	/**
	 * The screen playing the video hears the widgets' clicks through this.
	 */
	public interface OnVideoControllerListener extends BaseUIListener {

		void onVDVideoPlayButtonClicked(PlayButtonStatus nextAction);

		void onVDVideoFullBackButtonClicked();

		void onVDVideoAnchorAttentionButtonClicked(boolean attentioned);

		void reloadCurrentVideo();
	}

	public static VideoControllerAssistant getInstance() {
		return instance;
	}

	public void onVDVideoPlayButtonClicked(final PlayButtonStatus nextAction) {
		for (OnVideoControllerListener l : RunningEnvironment.getInstance().getUIListeners(
				OnVideoControllerListener.class)) {
			l.onVDVideoPlayButtonClicked(nextAction);
		}
	}

	public void onVDVideoFullBackButtonClicked() {
		for (OnVideoControllerListener l : RunningEnvironment.getInstance().getUIListeners(
				OnVideoControllerListener.class)) {
			l.onVDVideoFullBackButtonClicked();
		}
	}

	public void onVDVideoAnchorAttentionButtonClicked(boolean attentioned) {
		for (OnVideoControllerListener l : RunningEnvironment.getInstance().getUIListeners(
				OnVideoControllerListener.class)) {
			l.onVDVideoAnchorAttentionButtonClicked(attentioned);
		}
	}

	public void reloadCurrentVideo() {
		for (OnVideoControllerListener l : RunningEnvironment.getInstance().getUIListeners(
				OnVideoControllerListener.class)) {
			l.reloadCurrentVideo();
		}
	}

}
