/*
 * Holds the keyword of a search request; the url and method go unchanged to RequestModel, and the
 * keyword stays null until setKeyword runs.
 */
package com.sina.sinagame.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
* 搜索号接口
*/
public class SearchMediaRequestModel extends RequestModel {

    /**
     * 关键字
     */
    private String keyword;

    public SearchMediaRequestModel(String url, String method){
        super(url, method);
    }
    
    public String getKeyword() {
        return keyword;
    }
    
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
