/*
 * Wraps the recommend feed as a list of RecommendListModel items, empty at first. setDataList
 * stores the caller's list itself, so later edits the caller makes to it show here.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class RecommendModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private List<RecommendListModel> dataList = new ArrayList<RecommendListModel>();

    public List<RecommendListModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<RecommendListModel> dataList) {
        this.dataList = dataList;
    }
}
