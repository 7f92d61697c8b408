package com.sina.sinagame.returnmodel;

import com.sina.engine.model.BaseModel;

public class TempPostContent extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String channelId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
