/*
 * Describes a request that carries only an action value, besides the url and method handed
 * unchanged to RequestModel; setAction stores it and getAction reads it back.
 */
package com.sina.sinagame.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 没有键值对，only path
*/
public class NoParameRequestModel extends RequestModel{

    private static final long serialVersionUID = 1L;

    /**
     * the action
     */
    private String action;
    
    public NoParameRequestModel(String url, String method){
        super(url, method);
    }
    
    public void setAction(String action){
        this.action = action;
    }
    
    public String getAction(){
        return action;
    }
}
