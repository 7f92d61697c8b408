package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class TencentAdConfig extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String topicDetailAdMidId;
    private String appMediaId;
    private String topicDetailAdBannerId;
    private boolean recListAdBanner;
    private String hotSectionAdBannerId;
    private String taskDetailAdBottomId;
    private String experGameAdBottomId;

    public String getTopicDetailAdMidId() {
        return topicDetailAdMidId;
    }

    public void setTopicDetailAdMidId(String topicDetailAdMidId) {
        this.topicDetailAdMidId = topicDetailAdMidId;
    }

    public String getAppMediaId() {
        return appMediaId;
    }

    public void setAppMediaId(String appMediaId) {
        this.appMediaId = appMediaId;
    }

    public String getTopicDetailAdBannerId() {
        return topicDetailAdBannerId;
    }

    public void setTopicDetailAdBannerId(String topicDetailAdBannerId) {
        this.topicDetailAdBannerId = topicDetailAdBannerId;
    }

    public boolean isRecListAdBanner() {
        return recListAdBanner;
    }

    public void setRecListAdBanner(boolean recListAdBanner) {
        this.recListAdBanner = recListAdBanner;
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

    public String getExperGameAdBottomId() {
        return experGameAdBottomId;
    }

    public void setExperGameAdBottomId(String experGameAdBottomId) {
        this.experGameAdBottomId = experGameAdBottomId;
    }
}
