/*
 * Holds only the keyword of a suggestion request; url and method go unchanged to RequestModel, and
 * the keyword stays null until setKeyword is called.
 */
package com.sina.sinagame.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 搜索联想接口
 */
public class SearchThinkRequestModel extends RequestModel{

    private static final long serialVersionUID = 1L;

    /**
     * 关键字
     */ 
    private String keyword;
    
    public SearchThinkRequestModel(String url, String method){
        super(url, method);
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
