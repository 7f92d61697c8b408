/*
 * Holds one web URL string, stored and returned unchanged; it stays null until setWebUrl is
 * called.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class LotteryModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String webUrl;

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
