package com.sina.sinagame.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 游戏详情页面
 */
public class GameDetailRequestModel extends RequestModel{

    private static final long serialVersionUID = 1L;
    
    /**
     * 请求的action
     */
    private String action;

    /**
     * 游戏 rank_id
     */
    private String rankId;

    /**
     * Only url and method are passed on; action and rankId stay null until their setters run.
     */
    public GameDetailRequestModel(String url, String method){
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
     * @return the rankId
     */
    public String getRankId(){
        return rankId;
    }

    
    /**
     * @param rankId the rankId to set
     */
    public void setRankId(String rankId){
        // Stored as given, with no check for null or empty values.
        this.rankId = rankId;
    }

    
    
    
    
}
