package com.sina.sinagame.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 图集详情获取图片
 */
public class ImagesDetailRequestModel extends RequestModel{

    private static final long serialVersionUID = 1L;
    
    
    /**
     * 图集所属的标签
     */
    private String sid;
    
    /**
     * 图集的 image id
     */
    private String images_id;
    
    /**
     * No default value; it is null until setAction is called.
     */
    private String action;
    
    /**
     * The constructor sets neither sid, images_id nor action, so each one the request needs must
     * be set through its setter first.
     */
    public ImagesDetailRequestModel(String url, String method){
        super(url, method);
    }

    
    /**
     * @return the sid
     */
    public String getSid(){
        return sid;
    }

    
    /**
     * @param sid the sid to set
     */
    public void setSid(String sid){
        this.sid = sid;
    }

    
    /**
     * @return the images_id
     */
    public String getImages_id(){
        return images_id;
    }

    
    /**
     * @param images_id the images_id to set
     */
    public void setImages_id(String images_id){
        this.images_id = images_id;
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
