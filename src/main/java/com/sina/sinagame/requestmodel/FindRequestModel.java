package com.sina.sinagame.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * Carries an action value and, for the paged find list, the user and page fields; the constructor
 * passes url and method straight to RequestModel.
 */
public class FindRequestModel extends RequestModel{

    private String action;

    private String guid;

    private String gtoken;

    private String deadline;

    private int count;

    private int page;

    public FindRequestModel(String url, String method){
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

    public void setGuid(String guid){
        this.guid = guid;
    }

    public void setGtoken(String gtoken){
        this.gtoken = gtoken;
    }

    public void setDeadline(String deadline){
        this.deadline = deadline;
    }

    public void setCount(int count){
        this.count = count;
    }

    public int getPage(){
        return page;
    }

    public void setPage(int page){
        this.page = page;
    }
}
