/*
 * Holds a comment's content together with authorUid, commendId, outerid and an int type, each set
 * through its setter. There are two constructors: one forwards url and method to RequestModel, and
 * the other takes no arguments.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class CommentRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_COLLECTION = "collection";

    private String authorUid;
    private String commendId;
    private String content;
    private String outerid;
    private int type;

    public CommentRequestModel(String url, String method) {
        super(url, method);
    }

    /**
     * Java calls RequestModel's no-argument constructor implicitly here, so that constructor must
     * be accessible, and url and method are left to whatever it sets.
     */
    public CommentRequestModel() {
    }

    public String getAuthorUid() {
        return authorUid;
    }

    public void setAuthorUid(String authorUid) {
        this.authorUid = authorUid;
    }

    public String getCommendId() {
        return commendId;
    }

    public void setCommendId(String commendId) {
        this.commendId = commendId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOuterid() {
        return outerid;
    }

    public void setOuterid(String outerid) {
        this.outerid = outerid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
