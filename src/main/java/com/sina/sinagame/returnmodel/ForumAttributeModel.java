/*
 * Holds the avatar images of the likes on a forum item. objectUpdate replaces the list with the
 * newer model's list by reference, null included, and ignores a null model.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

import java.util.List;

/**
 *点赞列表的model
 *
 */
public class ForumAttributeModel extends BaseModel implements Updatable<ForumAttributeModel>{
    
    /**
     * 点赞头像数据 遍历数组
     */
    private List<ForumImageModel> images;

    
    /**
     * 点赞头像数据
     * @return the images
     */
    public List<ForumImageModel> getImages(){
        return images;
    }

    
    /**
     * 点赞头像数据
     * @param images the images to set
     */
    public void setImages(List<ForumImageModel> images){
        // Stores the list itself, not a copy.
        this.images = images;
    }

    @Override
    public void objectUpdate(ForumAttributeModel newModel){
        if(newModel != null){
            this.setImages(newModel.getImages());
        }
    }
}
