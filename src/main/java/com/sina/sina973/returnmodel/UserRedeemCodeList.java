/*
 * Wraps a list of UserRedeemCode entries.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class UserRedeemCodeList extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty; setList keeps the given reference, so passing null makes getList return null.
     */
    private List<UserRedeemCode> list = new ArrayList<UserRedeemCode>();

    public List<UserRedeemCode> getList() {
        return list;
    }

    public void setList(List<UserRedeemCode> list) {
        this.list = list;
    }
}
