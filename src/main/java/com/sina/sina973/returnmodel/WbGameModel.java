/*
 * Holds a title, subtitle and web url string for one entry, each null until set.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class WbGameModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String abstitle;
    private String subtitle;
    /**
     * Stored as a plain string; nothing here checks that it is a well-formed url.
     */
    private String webUrl;

    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
