package com.sina.sinavideo.sdk.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video SDK's play list: the videos in play order.
 */
public class VDVideoListInfo {

	private final List<VDVideoInfo> mVideoList = new ArrayList<VDVideoInfo>();

	public void addVideoInfo(VDVideoInfo info) {
		if (info != null) {
			mVideoList.add(info);
		}
	}

	public List<VDVideoInfo> getRealVideoList() {
		return mVideoList;
	}
}
