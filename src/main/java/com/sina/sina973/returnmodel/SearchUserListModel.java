/*
 * Holds a count and a list of matched users. The list has no initializer, so it is null until
 * setList runs, and count is not tied to its size.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;

public class SearchUserListModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private int count;
    private ArrayList<SearchUserListItemModel> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<SearchUserListItemModel> getList() {
        return list;
    }

    public void setList(ArrayList<SearchUserListItemModel> list) {
        this.list = list;
    }
}
