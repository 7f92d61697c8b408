package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class MZAdImage extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
