/*
 * Pairs an id string with an attentioned flag.
 */
package com.sina.sina973.returnmodel;

import com.sina.engine.model.BaseModel;

public class UserStateDetailReturnModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setAbsId runs.
     */
    private String absId;
    /**
     * Primitive, so an entry built without this value reads false.
     */
    private boolean attentioned;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public boolean isAttentioned() {
        return attentioned;
    }

    public void setAttentioned(boolean attentioned) {
        this.attentioned = attentioned;
    }
}
