/*
 * Top level of the recommend list: a list of FindRecommendListItemModel sections, each holding its
 * own dataList of items.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class FindRecommendListModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Empty rather than null by default.
     */
    private List<FindRecommendListItemModel> list = new ArrayList<FindRecommendListItemModel>();

    public List<FindRecommendListItemModel> getList() {
        return list;
    }

    public void setList(List<FindRecommendListItemModel> list) {
        this.list = list;
    }
}
