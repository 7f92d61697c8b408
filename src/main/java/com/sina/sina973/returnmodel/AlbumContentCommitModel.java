/*
 * Data model extending BaseModel with img_id, type, gameid, text and video_url strings and
 * img_height and img_width ints.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class AlbumContentCommitModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String img_id;
    /**
     * type is a free String with no named values defined in this class.
     */
    private String type;
    private String gameid;
    /**
     * img_height and img_width default to 0 when never set, and any int, including a negative one,
     * is stored unchecked.
     */
    private int img_height;
    private int img_width;
    private String text;
    private String video_url;

    public String getImg_id() {
        return img_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public int getImg_height() {
        return img_height;
    }

    public void setImg_height(int img_height) {
        this.img_height = img_height;
    }

    public int getImg_width() {
        return img_width;
    }

    public void setImg_width(int img_width) {
        this.img_width = img_width;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
