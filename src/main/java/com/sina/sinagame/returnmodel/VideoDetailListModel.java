/*
 * Holds a list of video detail entries and refreshes it in place from another instance, keeping
 * the same list object that getList handed out.
 */
package com.sina.sinagame.returnmodel;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailListModel extends BaseModel implements Updatable<VideoDetailListModel> {

    private static final long serialVersionUID = 1L;

    private List<VideoDetailModel> list = new ArrayList<VideoDetailModel>();

    public List<VideoDetailModel> getList() {
        return list;
    }

    public void setList(List<VideoDetailModel> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public void objectUpdate(VideoDetailListModel source) {
        // Skipping self-update matters because setList clears this.list first; with source == this
        // the clear would empty the very list addAll then copies, leaving it empty.
        if (source != null && source != this) {
            this.setList(source.getList());
        }
    }

}
