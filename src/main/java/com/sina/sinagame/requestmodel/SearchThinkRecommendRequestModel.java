/*
 * Holds the keyword and action of a suggestion request, on top of the url and method handed
 * unchanged to RequestModel; both fields stay null until their setters run.
 */
package com.sina.sinagame.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 搜索联想接口
 */
public class SearchThinkRecommendRequestModel extends RequestModel{

    private static final long serialVersionUID = 1L;

    /**
    * 关键字
    */ 
    private String keyword;//Y	String	提交联想关键字
    
    /**
     * Unlike SearchThinkRequestModel, this model also carries an action value next to the keyword.
     */
    private String action;
    
    public SearchThinkRecommendRequestModel(String url, String method){
        super(url, method);
    }

    public void setAction(String action){
        this.action = action;
    }
    
    public String getAction(){
        return action;
    }
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
