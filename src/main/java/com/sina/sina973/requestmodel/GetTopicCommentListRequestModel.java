/*
 * Holds the parameters for a paged topic comment list: absId and anchorId, a sort String, and
 * count, page and max_id for paging. The constructor forwards url and method to RequestModel, and
 * every setter stores its value unchanged.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class GetTopicCommentListRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    /**
     * anchorId is a String separate from absId, and leaving it null keeps it unset. Nothing here
     * ties the two together.
     */
    private String anchorId;
    private int count;
    private String max_id;
    private int page;
    private String sort;

    public GetTopicCommentListRequestModel(String url, String method) {
        super(url, method);
    }

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
