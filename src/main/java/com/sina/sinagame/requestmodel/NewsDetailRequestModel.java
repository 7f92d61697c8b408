package com.sina.sinagame.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * News detail request keyed by news_id; both action and news_id start as null and are stored
 * exactly as passed to their setters.
 */
public class NewsDetailRequestModel extends RequestModel{

    private static final long serialVersionUID = 1L;
    
    /**
     * 请求的action
     */
    private String action;
    
    /**
     * request 的 news id
     */
    private String news_id;
    
    
    public NewsDetailRequestModel(String url, String method){
        super(url, method);
    }

    
    /**
     * @return the action
     */
    public String getAction(){
        return action;
    }


    
    /**
     * @param action the action to set
     */
    public void setAction(String action){
        this.action = action;
    }


    
    /**
     * @return the news_id
     */
    public String getNews_id(){
        return news_id;
    }


    
    /**
     * @param news_id the news_id to set
     */
    public void setNews_id(String news_id){
        this.news_id = news_id;
    }
    
    
    
}
