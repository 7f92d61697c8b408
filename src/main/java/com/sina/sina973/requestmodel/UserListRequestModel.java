/*
 * Request model holding count and page ints and a single param string beside the url and method
 * passed to RequestModel.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class UserListRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private int count;
    private int page;
    /**
     * param is one free-form String with no format checked here, and it is null until setParam
     * runs.
     */
    private String param;

    public UserListRequestModel(String url, String method) {
        super(url, method);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
