/*
 * Pairs a count with a list of album items; the count is stored separately and is never derived
 * from the list size.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class AlbumListInfoModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private long count;
    /**
     * Starts empty, so getList is non-null until setList is given null.
     */
    private List<AlbumListItemModel> list = new ArrayList<AlbumListItemModel>();

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public List<AlbumListItemModel> getList() {
        return list;
    }

    public void setList(List<AlbumListItemModel> list) {
        this.list = list;
    }
}
