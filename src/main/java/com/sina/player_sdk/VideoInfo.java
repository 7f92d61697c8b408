package com.sina.player_sdk;

import android.text.TextUtils;

import com.sina.player_sdk.models.M3u8ResolutionContent;

import java.util.List;

/**
 * Describes one video for the player: a play address, display text, a play position, live and
 * state flags, and, for live streams, a list of addresses per resolution. setUrlList marks the
 * info as parsed. getVideoUrl uses that mark to return a matching resolution address, the plain
 * play address, or null when parsing has not happened yet.
 */
public class VideoInfo {
	public String videoId = "0";
	public String title;
	/** 播放地址 **/
	public String playUrl;
	public String finalPlayUrl;
	public String description;
	/** 播放位置 **/
	public float playPosition;
	public boolean isLive = false;
	public String videoInfoUrl;
	public String thumbnailUrl;
	/** 是否已收藏 **/
	public boolean isFavorited = false;
	/** 是否已下载 **/
	public boolean isDownloaded = false;
	public boolean isAd = false;
	public List<M3u8ResolutionContent.M3u8Resolution> urlList;
	private boolean isParsed = false;

	public VideoInfo() {
		videoId = "0";
	}

	public VideoInfo(String playurl) {
		title = "";
		description = "";
		playUrl = playurl;
		videoId = "0";
	}

	public VideoInfo(String playurl, String extra) {
		title = extra;
		description = "";
		playUrl = playurl;
		videoId = "0";
	}

	public String getVideoId() {
		// A videoId of "0", which every constructor sets, or an empty videoId makes the play
		// address serve as the identifier.
		if ("0".equals(videoId) || TextUtils.isEmpty(videoId)) {
			return playUrl;
		}
		return videoId;
	}

	public void setParsed(boolean isParsed) {
		this.isParsed = isParsed;
	}

	public void setUrlList(List<M3u8ResolutionContent.M3u8Resolution> urlList) {
		if (urlList != null) {
			this.urlList = urlList;
		}
		// The parsed mark is set even when urlList is null; in that case any earlier list is kept.
		this.isParsed = true;
	}

	public String getVideoUrl(int resoluteType) {
		if (!isLive) {
			return playUrl;
		}
		if (urlList != null && isParsed) {
			for (int i = 0; i < urlList.size(); i++) {
				M3u8ResolutionContent.M3u8Resolution resolution = urlList
						.get(i);
				if (resolution != null
						&& resolution.mResolutionType == resoluteType) {
					return resolution.mM3u8Url;
				}
			}
		}
		// Reached only when no resolution matched. After parsing, playUrl is returned as the
		// fallback; before parsing, the method returns null.
		if (isParsed){
			return playUrl;
		}

		return null;
	}
	
	public String getVideoUrl2(int resoluteType) {
		if (!isLive) {
			return playUrl;
		}
		if (urlList != null && isParsed) {
			for (int i = 0; i < urlList.size(); i++) {
				M3u8ResolutionContent.M3u8Resolution resolution = urlList
						.get(i);
				if (resolution != null
						&& resolution.mResolutionType == resoluteType) {
					return resolution.mM3u8Url;
				}
			}
		}

		// Unlike getVideoUrl, there is no playUrl fallback here: a live video with no matching
		// resolution gives null even after parsing.
		return null;
	}

}
