/*
 * Wraps a mutable list of MaoZhuaGameDetailModel entries in a BaseModel.
 */
package com.sina.sina973.requestmodel;

import com.sina.engine.model.BaseModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

import java.util.ArrayList;
import java.util.List;

public class GameRelatedModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * The list starts empty, so getList is non-null until setList stores another reference, which
     * may be null. The list is shared, not copied.
     */
    private List<MaoZhuaGameDetailModel> list = new ArrayList<MaoZhuaGameDetailModel>();

    public List<MaoZhuaGameDetailModel> getList() {
        return list;
    }

    public void setList(List<MaoZhuaGameDetailModel> list) {
        this.list = list;
    }
}
