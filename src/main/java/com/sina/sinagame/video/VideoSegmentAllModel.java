/*
 * Holds the segments that belong to one tvid, as received for the video list. A model counts as
 * legal only with a tvid and at least one segment; the first-segment accessors return -1 or null
 * otherwise. setList copies the given segments into its own list and computes each segment's
 * calendar and play time strings.
 */
package com.sina.sinagame.video;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoSegmentAllModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<VideoSegment> list = new ArrayList<VideoSegment>();
	private String tvid;
	
	public VideoSegmentAllModel() {
	}

	public VideoSegmentAllModel(String tvid) {
		this();
		this.tvid = tvid;
	}

	public String getTvid() {
		return tvid;
	}

	public void setTvid(String tvid) {
		this.tvid = tvid;
	}

	public boolean isLegal() {
		// An empty list or a missing tvid makes the model illegal, and the popup then shows its
		// failed state.
		return tvid != null && list != null && list.size() > 0;
	}

	public int getFirstIsLive() {
		return isLegal() ? list.get(0).getIslive() : -1;
	}

	public VideoSegment getFirstSegment() {
		return isLegal() ? list.get(0) : null;
	}

	public List<VideoSegment> getList() {
		return list;
	}

	public void setList(List<VideoSegment> list) {
		// The own list is cleared first, so a null or empty argument leaves the model with no
		// segments.
		this.list.clear();
		if (list != null && list.size() > 0) {
			for (VideoSegment segment : list) {
				// Runs on the caller's segment objects, so their display strings are set even
				// outside this model.
				segment.genCalendar();
				segment.genPlayTime();
				this.list.add(segment);
			}
		}
	}

}
