/*
 * Holds the parameters for fetching a page of comments: the target (absId, imageid, sid, type,
 * action) and the paging values count, page and max_id. The fields are plain values set by setters
 * after the constructor forwards url and method to RequestModel, with no check of range or
 * consistency.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class CommentListRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String action;
    /**
     * count and page are ints with no bounds check here, so zero or negative values pass through
     * as given, and an unset one is 0.
     */
    private int count;
    private String imageid;
    private String max_id;
    private int page;
    private String sid;
    private int type;

    public CommentListRequestModel(String url, String method) {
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getImageid() {
        return imageid;
    }

    public void setImageid(String imageid) {
        this.imageid = imageid;
    }

    public String getMax_id() {
        return max_id;
    }

    public void setMax_id(String max_id) {
        this.max_id = max_id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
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
