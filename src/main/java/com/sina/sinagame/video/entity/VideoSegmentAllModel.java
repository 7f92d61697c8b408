/*
 * Keeps a video id together with its segments. setList fills the model's own list, first having
 * each incoming segment build its calendar and play time. The first-segment accessors return -1 or
 * null unless an id is set and the list is non-empty.
 */
package com.sina.sinagame.video.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 精彩片段对象, 包括了视频唯一标识和所有的片段的集合
 */

public class VideoSegmentAllModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String tvid;
    private List<VideoSegment> list = new ArrayList<VideoSegment>();

    public VideoSegmentAllModel() {
        super();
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
        return tvid == null || list == null || list.size() <= 0 ? false : true;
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
        // Clearing first means a null or empty argument leaves the model with no segments, not
        // with the old ones.
        this.list.clear();
        if (list == null || list.size() <= 0) {
            return;
        }
        for (VideoSegment segment : list) {
            segment.genCalendar();
            segment.genPlayTime();
            this.list.add(segment);
        }
    }
}
