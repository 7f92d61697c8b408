/*
 * Holds the parameters for a paged dialog list: absId, two user ids (userId1 and userId2) and the
 * paging values count, page and max_id. No ordering rule ties userId1 to userId2, so which user
 * goes in which field is left to the caller.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class DialogListRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    /**
     * Nothing initialises the paging fields here, so count and page are 0 and max_id is null until
     * set.
     */
    private int count;
    private String max_id;
    private int page;
    private String userId1;
    private String userId2;

    public DialogListRequestModel(String url, String method) {
        super(url, method);
    }

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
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

    public String getUserId1() {
        return userId1;
    }

    public void setUserId1(String userId1) {
        this.userId1 = userId1;
    }

    public String getUserId2() {
        return userId2;
    }

    public void setUserId2(String userId2) {
        this.userId2 = userId2;
    }
}
