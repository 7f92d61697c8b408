/*
 * Holds a search result: count, the matching games and their tags. Unlike most models here, list
 * and tagList have no initializer, so both are null until set and callers must check them before
 * iterating. count is not tied to the size of list.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;

public class SearchGameListModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private int count;
    private ArrayList<MaoZhuaGameDetailModel> list;
    private ArrayList<GameTag> tagList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<MaoZhuaGameDetailModel> getList() {
        return list;
    }

    public void setList(ArrayList<MaoZhuaGameDetailModel> list) {
        this.list = list;
    }

    public ArrayList<GameTag> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<GameTag> tagList) {
        this.tagList = tagList;
    }
}
