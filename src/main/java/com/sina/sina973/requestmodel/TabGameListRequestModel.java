/*
 * Request model holding count and page ints plus badgeType, filter, max_id, sort and tag_id
 * strings, stored beside the url and method passed to RequestModel.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class TabGameListRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private String badgeType;
    /**
     * count and page are ints and default to 0 when never set, while the string fields default to
     * null.
     */
    private int count;
    private String filter;
    /**
     * max_id and tag_id are kept as Strings, so no numeric parsing or range check happens in this
     * class.
     */
    private String max_id;
    private int page;
    private String sort;
    private String tag_id;

    public TabGameListRequestModel(String url, String method) {
        super(url, method);
    }

    public String getBadgeType() {
        return badgeType;
    }

    public void setBadgeType(String badgeType) {
        this.badgeType = badgeType;
    }

    public int getCount() {
        return count;
    }

    /**
     * Any int is accepted, including zero or negative values, and nothing here bounds it.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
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

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }
}
