/*
 * Holds a list of EvaluateItemModel replies together with count. count is set on its own and is
 * neither derived from nor checked against the size of list, which starts empty.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class ReplyListModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private int count;
    private List<EvaluateItemModel> list = new ArrayList<EvaluateItemModel>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<EvaluateItemModel> getList() {
        return list;
    }

    public void setList(List<EvaluateItemModel> list) {
        this.list = list;
    }
}
