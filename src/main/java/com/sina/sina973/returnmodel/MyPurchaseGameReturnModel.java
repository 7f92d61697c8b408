/*
 * Wraps a list of MaoZhuaPurchaseGameDetailModel orders. It starts empty, so getList is non-null
 * unless setList is given null, and the list is shared rather than copied.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class MyPurchaseGameReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private List<MaoZhuaPurchaseGameDetailModel> list = new ArrayList<MaoZhuaPurchaseGameDetailModel>();

    public List<MaoZhuaPurchaseGameDetailModel> getList() {
        return list;
    }

    public void setList(List<MaoZhuaPurchaseGameDetailModel> list) {
        this.list = list;
    }
}
