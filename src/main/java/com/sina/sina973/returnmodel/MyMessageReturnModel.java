/*
 * Wraps a list of MyMessageDetailModel entries. The list starts empty and is shared by reference
 * through the getter and setter, never copied.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class MyMessageReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private List<MyMessageDetailModel> list = new ArrayList<MyMessageDetailModel>();

    public List<MyMessageDetailModel> getList() {
        return list;
    }

    public void setList(List<MyMessageDetailModel> list) {
        this.list = list;
    }
}
