/*
 * Data model extending BaseModel and the element type of AlbumDetailModel's medias list. It can
 * hold text, an AlbumItemImageMode image, an AlbumItemVideoModel video, a MaoZhuaGameDetailModel
 * game and a MediaFocusModel focus, beside a type string and several display fields. This class
 * does not tie any of these to type.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class AlbumItemModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * cursorPosition and showEditHint default to 0 and the two booleans default to false when
     * never set.
     */
    private int cursorPosition;
    /**
     * Each nested model reference starts null, so a getter returns null whenever the matching
     * setter was not called.
     */
    private MediaFocusModel focus;
    private MaoZhuaGameDetailModel game;
    private AlbumItemImageMode image;
    // Only long text is capped (ForumDetailAdapter.countVisibleMedia); other text shows every line.
    private int maxLine = Integer.MAX_VALUE;
    private String text;
    /**
     * type is a free String, and no named type values are defined here.
     */
    private String type;
    private AlbumItemVideoModel video;
    private boolean autoAddView;
    private String albumId;
    private boolean extend;
    /**
     * showEditHint is an int rather than a boolean, so values other than 0 and 1 are stored as
     * given.
     */
    private int showEditHint;
    private String uid;

    public int getCursorPosition() {
        return cursorPosition;
    }

    public void setCursorPosition(int cursorPosition) {
        this.cursorPosition = cursorPosition;
    }

    public MediaFocusModel getFocus() {
        return focus;
    }

    public void setFocus(MediaFocusModel focus) {
        this.focus = focus;
    }

    public MaoZhuaGameDetailModel getGame() {
        return game;
    }

    public void setGame(MaoZhuaGameDetailModel game) {
        this.game = game;
    }

    public AlbumItemImageMode getImage() {
        return image;
    }

    public void setImage(AlbumItemImageMode image) {
        this.image = image;
    }

    public int getMaxLine() {
        return maxLine;
    }

    /**
     * Any int is accepted, and the Integer.MAX_VALUE default stays in place until this is called.
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AlbumItemVideoModel getVideo() {
        return video;
    }

    public void setVideo(AlbumItemVideoModel video) {
        this.video = video;
    }

    public boolean isAutoAddView() {
        return autoAddView;
    }

    public void setAutoAddView(boolean autoAddView) {
        this.autoAddView = autoAddView;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public boolean isExtend() {
        return extend;
    }

    public void setExtend(boolean extend) {
        this.extend = extend;
    }

    public int getShowEditHint() {
        return showEditHint;
    }

    public void setShowEditHint(int showEditHint) {
        this.showEditHint = showEditHint;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
