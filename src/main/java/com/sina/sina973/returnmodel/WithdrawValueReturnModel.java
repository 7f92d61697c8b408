/*
 * Wraps a list of WithdrawValue entries.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class WithdrawValueReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty; setList keeps the given reference, not a copy, so a null argument makes
     * getList return null.
     */
    private List<WithdrawValue> list = new ArrayList<WithdrawValue>();

    public List<WithdrawValue> getList() {
        return list;
    }

    public void setList(List<WithdrawValue> list) {
        this.list = list;
    }
}
