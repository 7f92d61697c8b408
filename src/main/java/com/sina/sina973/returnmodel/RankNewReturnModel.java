/*
 * Wraps a list of game detail models. The list starts empty, getList returns the live list, and
 * setList stores the given reference without copying.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class RankNewReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private List<MaoZhuaGameDetailModel> list = new ArrayList<MaoZhuaGameDetailModel>();

    public List<MaoZhuaGameDetailModel> getList() {
        return list;
    }

    public void setList(List<MaoZhuaGameDetailModel> list) {
        this.list = list;
    }
}
