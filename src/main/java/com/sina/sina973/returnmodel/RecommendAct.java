/*
 * Holds four strings for an activity entry: an image, a title, content and a web_url. Each is null
 * until its setter runs, and no value is checked.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

/**
 * RecommendListModel holds one of these in its activity field, and that field is null when the
 * item carries no activity.
 */
public class RecommendAct extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absImage;
    private String abstitle;
    private String content;
    private String web_url;

    public String getAbsImage() {
        return absImage;
    }

    public void setAbsImage(String absImage) {
        this.absImage = absImage;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
