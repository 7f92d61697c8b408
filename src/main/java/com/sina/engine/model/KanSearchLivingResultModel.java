/*
 * Holds live and video search results, with three totals kept as strings and one video list.
 * Unlike the anchor and game result models, the list is not created in a constructor, so
 * getVideoList returns null until setVideoList is called.
 */
package com.sina.engine.model;

import java.util.List;

public class KanSearchLivingResultModel extends BaseModel{
	
	private static final long serialVersionUID = 1L;
	
	private String total;
	private String liveTotal;
	private String videoTotal;
	private List<LiveListModel> videoList;
	
    public void setTotal(String total) {
		this.total = total;
	}
	
	public String getTotal() {
		return total;
	}
	
	public void setLiveTotal(String liveTotal) {
		this.liveTotal = liveTotal;
	}
	
	public String getLiveTotal() {
		return liveTotal;
	}
	
	public void setVideoTotal(String videoTotal) {
		this.videoTotal = videoTotal;
	}
	
	public String getVideoTotal() {
		return videoTotal;
	}
	
	public void setVideoList(List<LiveListModel> videoList) {
		this.videoList = videoList;
	}
	
	public List<LiveListModel> getVideoList() {
		return videoList;
	}
}
