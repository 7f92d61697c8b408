/*
 * Wraps a list of SpellBean entries that starts empty. setList stores the reference it is given.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class SpellListReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private List<SpellBean> list = new ArrayList<SpellBean>();

    public List<SpellBean> getList() {
        return list;
    }

    public void setList(List<SpellBean> list) {
        this.list = list;
    }
}
