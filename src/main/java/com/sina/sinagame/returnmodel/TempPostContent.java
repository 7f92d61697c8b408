/*
 * Extends BaseModel with two strings, channelId and content, each null until set; the accessors
 * store and return them unchanged, and nothing ties the two values together or checks them.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.model.BaseModel;

public class TempPostContent extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String channelId;
    private String content;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
