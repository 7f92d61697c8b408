/*
 * Wraps a list of ExchangeReturnModel entries in a single BaseModel.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class ExchangeListReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Empty by default, so getList returns a list rather than null until setList is given null.
     */
    private List<ExchangeReturnModel> list = new ArrayList<ExchangeReturnModel>();

    public List<ExchangeReturnModel> getList() {
        return list;
    }

    public void setList(List<ExchangeReturnModel> list) {
        this.list = list;
    }
}
