package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class CollectRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String action;
    private String absId;
    private int type;
    private String webTitle;
    private String uid;

    public CollectRequestModel(String url, String method) {
        super(url, method);
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
