/*
 * Wraps a list of favorited flags, started empty; the entries carry no identifier, so this class
 * alone cannot tell which game each flag belongs to.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class CheckCollectGameReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private List<CheckCollectGameDetailModel> list = new ArrayList<CheckCollectGameDetailModel>();

    public List<CheckCollectGameDetailModel> getList() {
        return list;
    }

    public void setList(List<CheckCollectGameDetailModel> list) {
        this.list = list;
    }
}
