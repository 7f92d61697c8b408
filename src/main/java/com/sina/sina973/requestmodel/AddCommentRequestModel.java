/*
 * Plain value holder for a comment request: the constructor only forwards url and method to
 * RequestModel, and each field keeps its default until set, null for the strings and 0 for type.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class AddCommentRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike most models here, it identifies the caller with sid, token and uid instead of the
     * guid, gtoken and deadline trio.
     */
    private String absId;
    private String action;
    private String content;
    private String imageid;
    /**
     * No setter checks its input, so empty content or a null parentId is kept as given.
     */
    private String parentId;
    private String sid;
    private String token;
    /**
     * Primitive int, so an unset type reads 0 rather than null.
     */
    private int type;
    private String uid;

    public AddCommentRequestModel(String url, String method) {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageid() {
        return imageid;
    }

    public void setImageid(String imageid) {
        this.imageid = imageid;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
