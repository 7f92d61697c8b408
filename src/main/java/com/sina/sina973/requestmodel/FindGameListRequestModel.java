/*
 * Describes a game list request selected by the section and param Strings, with count, page and
 * max_id for paging. The constructor forwards url and method to RequestModel, and nothing else
 * happens on construction.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class FindGameListRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private int count;
    private String max_id;
    private int page;
    /**
     * param and section are free Strings with no allowed set enforced here, and null means unset.
     */
    private String param;
    private String section;

    public FindGameListRequestModel(String url, String method) {
        super(url, method);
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

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }
}
