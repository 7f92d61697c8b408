/*
 * Wraps a list of per-game order states; unlike the favorite check, each entry carries its own
 * absId.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class CheckOrderGameReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty, not null.
     */
    private List<CheckOrderGameDetailModel> list = new ArrayList<CheckOrderGameDetailModel>();

    public List<CheckOrderGameDetailModel> getList() {
        return list;
    }

    public void setList(List<CheckOrderGameDetailModel> list) {
        this.list = list;
    }
}
