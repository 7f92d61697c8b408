package com.sina.sinagame.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 卡牌活动列表接口
 */
public class GameCardRequestModel extends RequestModel{

    /**
     * Fixed serial version, so changing the fields needs a matching bump wherever instances are
     * serialized.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 请求的action
     */
    private String action;
    
    /**
     * Stays null until setNews_id is called; the constructor sets nothing but url and method.
     */
    private String news_id;
    
    public GameCardRequestModel(String url, String method){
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
