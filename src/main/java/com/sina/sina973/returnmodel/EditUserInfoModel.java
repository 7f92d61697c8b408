/*
 * Holds a single headUrl string, stored as given and null until setHeadUrl is called.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class EditUserInfoModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String headUrl;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
