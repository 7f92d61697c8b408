/*
 * Carries one image's URL, width and height as three plain strings. Width and height stay as text,
 * so any layout math needs the caller to parse them first, and all three are null until set.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class MZAdImage extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String url;
    private String width;
    private String height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
