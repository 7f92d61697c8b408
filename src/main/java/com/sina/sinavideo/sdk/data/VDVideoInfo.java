package com.sina.sinavideo.sdk.data;

/**
 * Stand-in for the video SDK's video entry: a title and the address it plays from.
 */
public class VDVideoInfo {
	public String mTitle;
	public String mPlayUrl;
}
