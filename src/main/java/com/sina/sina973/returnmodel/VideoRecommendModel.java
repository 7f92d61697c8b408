/*
 * Wraps a list of VideoRecommendItemModel entries.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class VideoRecommendModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty, so getList is non-null until setList stores a null; setList keeps the
     * reference it is given.
     */
    private List<VideoRecommendItemModel> list = new ArrayList<VideoRecommendItemModel>();

    public List<VideoRecommendItemModel> getList() {
        return list;
    }

    public void setList(List<VideoRecommendItemModel> list) {
        this.list = list;
    }
}
