/*
 * Holds one live or on-demand video record and exposes it through VideoResultImpl. After the
 * fields are set, rebuildVideoList turns videoUrl into a list of VideoSegment entries. extendList
 * is only set and read here, never filled. getLiveOrNot returns the islive value unchanged.
 */
package com.sina.sinagame.video.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LivingVideoInfo  implements VideoResultImpl,Serializable {
	private static final long	serialVersionUID	= 1L;
	
	private String title;
	private String tvid;
	private int islive;
	private int viewCount;
	private String image;
	private int videoLength;
	private String videoUrl;
	private String updatetime;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	@Override
	public String getTvid() {
		return tvid;
	}
	public void setTvid(String tvid) {
		this.tvid = tvid;
	}
	public int getIslive() {
		return islive;
	}
	public void setIslive(int islive) {
		this.islive = islive;
	}
	public int getViewCount() {
		return viewCount;
	}
	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public int getVideoLength() {
		return videoLength;
	}
	public void setVideoLength(int videoLength) {
		this.videoLength = videoLength;
	}
	@Override
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	/**
	 * rebuildVideoList rebuilds this in place, so a list given to setVideoList is cleared and
	 * refilled.
	 */
	List<VideoSegment> videoList = new ArrayList<VideoSegment>();

	List<VideoSegment> extendList = new ArrayList<VideoSegment>();

	public void setVideoList(List<VideoSegment> videoList) {
		this.videoList = videoList;
	}

	@Override
	public List<VideoSegment> getVideoList() {
		return videoList;
	}
	
	public void setExtendList(List<VideoSegment> extendList){
		this.extendList = extendList;
	}
	
	@Override
	public List<VideoSegment> getExtendList(){
		return extendList;
	}
	public void rebuildVideoList() {
		this.videoList.clear();
		// video_url 字段封装
		if (videoUrl != null && videoUrl.length() > 0) {
			// Live streams and URLs ending in m3u8 (case-sensitive) become one segment holding the
			// whole URL, and a negative length is stored as 0.
			if (islive == 1 || videoUrl.endsWith("m3u8")) {
				VideoSegment video = new VideoSegment(this.title,this.videoUrl,videoLength >= 0 ? String.valueOf(videoLength) : new String("0"));
				videoList.add(video);
			}else {
				String[] vedio_urlArr = null;
				String video_url_CP = new String(this.videoUrl);
				try {
					// Otherwise videoUrl is a comma list of url|seconds pairs. Example:
					// a.flv|120,b.flv|95 gives two segments with seconds 120 and 95.
					vedio_urlArr = video_url_CP.split(",");
				} catch (Exception e) {
					vedio_urlArr = new String [] { video_url_CP};
				}
				if (vedio_urlArr == null || vedio_urlArr.length == 0) {
					return;
				}
				for (String url : vedio_urlArr) {
					String[] videoArr = null;
					try{
						videoArr = url.split("\\|");
					}catch(Exception e){
						videoArr = new String[]{url,""};
					}
					if (videoArr == null || videoArr.length == 0) {
						continue;
					}
					// Only pieces with exactly two parts are kept, so c.flv with no seconds, or
					// a|b|c, is dropped.
					if (videoArr.length == 2) {
						VideoSegment video = new VideoSegment(this.title,videoArr[0],videoArr[1]);
						videoList.add(video);
					}
				}
			}
		}
		
	}
	@Override
	public int getLiveOrNot() {
		return islive;
	}
	
	
}
