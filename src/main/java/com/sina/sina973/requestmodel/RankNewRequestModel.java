/*
 * Adds area_type and top_type Strings to the count, max_id and page paging fields, with url and
 * method sent to the RequestModel constructor. No deadline, gtoken or guid fields exist here.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class RankNewRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    /**
     * Both type fields are free Strings with no list of accepted values checked, and each stays
     * null until set.
     */
    private String area_type;
    private String top_type;
    private int count;
    private String max_id;
    private int page;

    public RankNewRequestModel(String url, String method) {
        super(url, method);
    }

    public String getArea_type() {
        return area_type;
    }

    public void setArea_type(String area_type) {
        this.area_type = area_type;
    }

    public String getTop_type() {
        return top_type;
    }

    public void setTop_type(String top_type) {
        this.top_type = top_type;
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
}
