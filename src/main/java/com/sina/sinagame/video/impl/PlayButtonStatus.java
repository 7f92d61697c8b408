package com.sina.sinagame.video.impl;

/**
 * What a click on the play button does next.
 */
public enum PlayButtonStatus {
	Play, Pause
}
