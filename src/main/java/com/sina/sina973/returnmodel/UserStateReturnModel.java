/*
 * Wraps a list of UserStateDetailReturnModel entries, the same shape as UserStateInfoReturnModel.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class UserStateReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Empty at start, so getList is non-null until setList is handed null.
     */
    private List<UserStateDetailReturnModel> list = new ArrayList<UserStateDetailReturnModel>();

    public List<UserStateDetailReturnModel> getList() {
        return list;
    }

    public void setList(List<UserStateDetailReturnModel> list) {
        this.list = list;
    }
}
