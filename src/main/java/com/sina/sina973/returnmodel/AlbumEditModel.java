/*
 * Data model extending BaseModel pairing an absId string with a list of AlbumItemImageMode
 * entries.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class AlbumEditModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String absId;
    /**
     * The list begins as an empty ArrayList, so getImage is non-null until setImage(null) is
     * called, and the setter keeps the caller's list reference.
     */
    private List<AlbumItemImageMode> image = new ArrayList<AlbumItemImageMode>();

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public List<AlbumItemImageMode> getImage() {
        return image;
    }

    public void setImage(List<AlbumItemImageMode> image) {
        this.image = image;
    }
}
