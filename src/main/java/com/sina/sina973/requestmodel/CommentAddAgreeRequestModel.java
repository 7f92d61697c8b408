/*
 * Bundles the identifiers for one comment-agree request: absId, id, imageid and sid as Strings,
 * plus an int type and an action String. The constructor only forwards url and method to
 * RequestModel, and every other field stays null or 0 until its setter runs.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class CommentAddAgreeRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String action;
    private String id;
    private String imageid;
    private String sid;
    /**
     * Unlike the String ids, the int type can never be null and defaults to 0.
     */
    private int type;

    public CommentAddAgreeRequestModel(String url, String method) {
        super(url, method);
    }

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageid() {
        return imageid;
    }

    public void setImageid(String imageid) {
        this.imageid = imageid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
