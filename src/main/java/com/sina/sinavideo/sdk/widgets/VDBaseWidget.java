package com.sina.sinavideo.sdk.widgets;

/**
 * Stand-in for the video SDK's widget contract: a player widget goes back to its first state,
 * or hides.
 */
public interface VDBaseWidget {

	void reset();

	void hide();
}
