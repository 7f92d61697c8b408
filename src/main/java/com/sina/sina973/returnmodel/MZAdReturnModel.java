/*
 * Wraps a list of MZAdModel entries. The list starts empty, and the getter and setter share the
 * same list reference rather than copying it.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class MZAdReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private List<MZAdModel> dataList = new ArrayList<MZAdModel>();

    public List<MZAdModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<MZAdModel> dataList) {
        this.dataList = dataList;
    }
}
