package com.sina.sinagame.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * Carries only an action value; the constructor passes url and method straight to RequestModel.
 */
public class FindRequestModel extends RequestModel{

    private String action;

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
    
    
}
