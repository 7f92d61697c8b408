/*
 * Wraps a list of MyFansListModel entries in one BaseModel.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class FansListReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Empty by default, so getList returns a list rather than null until setList is given null.
     */
    private List<MyFansListModel> list = new ArrayList<MyFansListModel>();

    public List<MyFansListModel> getList() {
        return list;
    }

    public void setList(List<MyFansListModel> list) {
        this.list = list;
    }
}
