/*
 * Plain holder for one slide entry with images_id, sid, image count, name and picture. It has no
 * objectUpdate, so it is set only through its setters.
 */
package com.sina.engine.model;

public class FindDataSlideModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String images_id;
    private String sid;
    /**
     * The only numeric field; it stays 0 until setImg_count is called.
     */
    private int img_count;
    private String name;
    private String pic;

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

}
