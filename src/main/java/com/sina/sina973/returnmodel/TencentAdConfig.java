/*
 * Holds a set of ad slot id strings and one on/off flag, read and written only through plain
 * getters and setters with no checks or defaults beyond Java's own.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class TencentAdConfig extends BaseModel {

    /**
     * A fixed stream version; if BaseModel makes this class Serializable, changing the value stops
     * copies written under the old value from being read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every id field stays null until its setter runs, so a caller must handle a missing id.
     */
    private String appMediaId;
    private String experGameAdBottomId;
    private String hotSectionAdBannerId;
    private String taskDetailAdBottomId;
    private String topicDetailAdBannerId;
    private String topicDetailAdMidId;
    /**
     * Unlike the id fields this is a primitive, so it reads false, never null, when never set.
     */
    private boolean recListAdBanner;

    public String getAppMediaId() {
        return appMediaId;
    }

    public void setAppMediaId(String appMediaId) {
        this.appMediaId = appMediaId;
    }

    public String getExperGameAdBottomId() {
        return experGameAdBottomId;
    }

    public void setExperGameAdBottomId(String experGameAdBottomId) {
        this.experGameAdBottomId = experGameAdBottomId;
    }

    public String getHotSectionAdBannerId() {
        return hotSectionAdBannerId;
    }

    public void setHotSectionAdBannerId(String hotSectionAdBannerId) {
        this.hotSectionAdBannerId = hotSectionAdBannerId;
    }

    public String getTaskDetailAdBottomId() {
        return taskDetailAdBottomId;
    }

    public void setTaskDetailAdBottomId(String taskDetailAdBottomId) {
        this.taskDetailAdBottomId = taskDetailAdBottomId;
    }

    public String getTopicDetailAdBannerId() {
        return topicDetailAdBannerId;
    }

    public void setTopicDetailAdBannerId(String topicDetailAdBannerId) {
        this.topicDetailAdBannerId = topicDetailAdBannerId;
    }

    public String getTopicDetailAdMidId() {
        return topicDetailAdMidId;
    }

    public void setTopicDetailAdMidId(String topicDetailAdMidId) {
        this.topicDetailAdMidId = topicDetailAdMidId;
    }

    public boolean isRecListAdBanner() {
        return recListAdBanner;
    }

    public void setRecListAdBanner(boolean recListAdBanner) {
        this.recListAdBanner = recListAdBanner;
    }
}
