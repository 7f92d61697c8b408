/*
 * Wraps a list of AlbumDetailModel entries.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class WonderfulReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Empty at start, so callers can loop over getList without a null check until setList is given
     * null.
     */
    private List<AlbumDetailModel> list = new ArrayList<AlbumDetailModel>();

    public List<AlbumDetailModel> getList() {
        return list;
    }

    public void setList(List<AlbumDetailModel> list) {
        this.list = list;
    }
}
