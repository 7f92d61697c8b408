/*
 * Pairs a title string with an image held as an AlbumItemImageMode object rather than as a string
 * address.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class BusinessRecommendInfo extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike the string absImage in other models here, this is a nested image model, null until
     * set.
     */
    private AlbumItemImageMode absImage;
    private String abstitle;

    public AlbumItemImageMode getAbsImage() {
        return absImage;
    }

    public void setAbsImage(AlbumItemImageMode absImage) {
        this.absImage = absImage;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }
}
