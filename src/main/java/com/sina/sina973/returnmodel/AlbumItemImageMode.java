/*
 * Data model extending BaseModel holding an image url string with int width and height.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class AlbumItemImageMode extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * width and height default to 0 when unset, and any int is stored unchecked.
     */
    private int height;
    private String url;
    private int width;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
