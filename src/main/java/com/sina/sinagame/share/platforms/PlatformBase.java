package com.sina.sinagame.share.platforms;

/**
 * A platform that gets ready before it signs in.
 */
public interface PlatformBase {

	void prepare();
}
