/*
 * Holds one carousel slide: a picture link plus the id, type, title and image count of the gallery
 * it opens. objectUpdate copies all five fields from a non-null newer model, overwriting local
 * values even with null or 0. A null argument changes nothing.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

public class FindDataSlideModel extends BaseModel implements
        Updatable<FindDataSlideModel> {

    private static final long serialVersionUID = 1L;

    // 图片链接
    private String pic;

    // 图集id
    private String images_id;

    // 图集类型
    private String sid;

    // 图集标题
    private String name;

    // 图集图片数量
    private int img_count;

    public String getImages_id() {
        return images_id;
    }

    public void setImages_id(String images_id) {
        this.images_id = images_id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * Stays 0 when the count was never set.
     */
    public int getImg_count() {
        return img_count;
    }

    public void setImg_count(int img_count) {
        this.img_count = img_count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * The order of the copies does not matter, because each setter assigns only its own field.
     */
    @Override
    public void objectUpdate(FindDataSlideModel newResponse) {
        if (newResponse != null) {
            this.setImages_id(newResponse.getImages_id());
            this.setSid(newResponse.getSid());
            this.setImg_count(newResponse.getImg_count());
            this.setName(newResponse.getName());
            this.setPic(newResponse.getPic());
        }

    }
}
