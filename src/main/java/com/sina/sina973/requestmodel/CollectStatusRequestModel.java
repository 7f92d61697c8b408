/*
 * Holds the same absId, action, type and uid values as CollectRequestModel but without webTitle.
 * The caller passes url and method to the RequestModel constructor and then fills the fields
 * through setters.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class CollectStatusRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String action;
    /**
     * type is a primitive, so it reads 0 until setType is called.
     */
    private int type;
    private String uid;

    public CollectStatusRequestModel(String url, String method) {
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
