/*
 * Describes a request for a game list keyed by developer_id, with filter and sort as Strings and
 * count, page and max_id carrying paging. The constructor forwards url and method to RequestModel,
 * and no field is checked or derived.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

public class CompanyGameListRequestModel extends RequestModel {

    private static final long serialVersionUID = 1L;

    private int count;
    private String developer_id;
    /**
     * filter and sort are stored as given, with no set of allowed values enforced here, and null
     * means not set.
     */
    private String filter;
    private String max_id;
    private int page;
    private String sort;

    public CompanyGameListRequestModel(String url, String method) {
        super(url, method);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDeveloper_id() {
        return developer_id;
    }

    public void setDeveloper_id(String developer_id) {
        this.developer_id = developer_id;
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
}
