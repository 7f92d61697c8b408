/*
 * Plain value holder whose fields describe an album: besides the guid, gtoken and deadline trio it
 * carries title, cover, medias, a mark and a gameCollection flag, forwarding url and method to
 * RequestModel.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class AlbumEditRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    /**
     * Spelled absid here, unlike absId in AlbumDetailRequestModel and AlbumManageRequestModel, so
     * getAbsid and setAbsid are the accessors to call.
     */
    private String absid;
    private String cover;
    private String deadline;
    /**
     * Primitive boolean, so an unset flag reads false.
     */
    private boolean gameCollection;
    private String gtoken;
    private String guid;
    /**
     * Primitive int defaulting to 0; the setter enforces no range.
     */
    private int mark;
    /**
     * A single string, not a list; this class neither splits nor checks it.
     */
    private String medias;
    private String title;

    public AlbumEditRequestModel(String url, String method) {
        super(url, method);
    }

    public String getAbsid() {
        return absid;
    }

    public void setAbsid(String absid) {
        this.absid = absid;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public boolean isGameCollection() {
        return gameCollection;
    }

    public void setGameCollection(boolean gameCollection) {
        this.gameCollection = gameCollection;
    }

    public String getGtoken() {
        return gtoken;
    }

    public void setGtoken(String gtoken) {
        this.gtoken = gtoken;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getMedias() {
        return medias;
    }

    public void setMedias(String medias) {
        this.medias = medias;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
