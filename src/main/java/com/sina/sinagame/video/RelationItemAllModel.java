/*
 * Wraps a list of related video items and turns it into playback segments. getRelations is the way
 * out, and it uses isLegal to skip a null or empty list.
 */
package com.sina.sinagame.video;

import com.sina.engine.EngineInitializer;
import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频推荐
 *
 */
public class RelationItemAllModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private List<RelationItem> extList = new ArrayList<RelationItem>();

	/**
	 * Returns true only for a non-null, non-empty list. setExtList can store null, so callers
	 * should check this first.
	 */
	public boolean isLegal() {
		return (extList != null && extList.size() > 0);
	}

	public List<RelationItem> getExtList() {
		return extList;
	}

	public void setExtList(List<RelationItem> extList) {
		this.extList = extList;
	}
	
	/**
	 * Builds a new list on each call and skips null items. Each item's tvid serves both as the
	 * segment URL and as the key for looking up its download state.
	 */
	@Deprecated
	public List<VideoSegment> getRelations() {
		List<VideoSegment> segments = new ArrayList<VideoSegment>();
		if (isLegal()) {
			for (RelationItem relationItem : extList) {
				if (relationItem != null) {
					VideoSegment segment = new VideoSegment(60996);
					segment.setTitle(relationItem.getTitle());
					segment.setUrl(relationItem.getTvid());
					segment.setSeconds(String.valueOf(relationItem.getVideoLength()));
					segment.setUpdatetime(relationItem.getUpdatetime());
					segment.setIslive(relationItem.getIslive());
					segment.setDownload(EngineInitializer.getInstance().videoDownloadModule.getDownloadManager().getDownloadState(relationItem.getTvid()));
					segments.add(segment);
				}
			}
		}
		
		return segments;
	}
}
