/*
 * Holds a keyword with count and page for a game list request. Unlike the other count-and-page
 * models in this package, it keeps no max_id. The constructor forwards url and method to
 * RequestModel.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class GameListRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private int count;
    private String keyword;
    private int page;

    public GameListRequestModel(String url, String method) {
        super(url, method);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
